/*
 * Runnable holding a TipTextDrawable reference; its run method does nothing.
 */
package com.garrato.view;

class WorkerRunnable implements Runnable {
	 final TipTextDrawable owner;

	  WorkerRunnable(TipTextDrawable owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
	}

}
