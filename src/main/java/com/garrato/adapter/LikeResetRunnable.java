/*
 * Posted after a recommend-card click; running it clears the adapter's clickLocked flag so that
 * clicks are accepted again.
 */
package com.garrato.adapter;

class LikeResetRunnable implements Runnable {
	final RecommendClickListener clickListener;
	@Override
	public void run() {
		clickListener.adapter.clickLocked = false;
	}

	LikeResetRunnable(RecommendClickListener clickListener) {
		this.clickListener = clickListener;
	}
}
