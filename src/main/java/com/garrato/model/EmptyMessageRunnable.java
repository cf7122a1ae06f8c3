/*
 * Posted by ActivityListPresenter; when run, it sends an empty message with what 0 to that
 * presenter's handler.
 */
package com.garrato.model;

class EmptyMessageRunnable implements Runnable {
	final ActivityListPresenter presenter;
	EmptyMessageRunnable(ActivityListPresenter presenter) {
		this.presenter = presenter;
	}
	@Override
	public void run() {
		presenter.handler.sendEmptyMessage(0);
	}
}
