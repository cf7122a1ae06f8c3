/*
 * Ends the pull-to-refresh indicator on the recharge-record list each time this runnable runs.
 */
package com.garrato.activity;

class RechargeRecordReloadTask implements Runnable{
	
	final RechargeRecordActivity activity;
	
	
	RechargeRecordReloadTask(RechargeRecordActivity activity) {
		super();
		this.activity = activity;
	}

	
	@Override
	public void run() {
		activity.listView.onRefreshComplete();
	}

}
