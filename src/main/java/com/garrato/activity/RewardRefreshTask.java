/*
 * Ends the pull-to-refresh indicator on the reward list each time this runnable runs.
 */
package com.garrato.activity;

class RewardRefreshTask implements Runnable{
	
	
	final RewardActivity activity;
	
	

	RewardRefreshTask(RewardActivity activity) {
		super();
		this.activity = activity;
	}



	@Override
	public void run() {
		activity.listView.onRefreshComplete();
	}

}
