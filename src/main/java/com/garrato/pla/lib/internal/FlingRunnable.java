package com.garrato.pla.lib.internal;

import android.widget.Scroller;

/**
 * 手指离开后的惯性滚动，每一帧把滚动距离交给列表
 */
class FlingRunnable implements Runnable {
	final PLA_AbsListView listView;
	private final Scroller scroller;
	/** 上一帧的Scroller位置 */
	private int lastY;

	FlingRunnable(PLA_AbsListView listView) {
		this.listView = listView;
		this.scroller = new Scroller(listView.getContext());
	}

	/**
	 * 开始惯性滚动
	 * @param velocityY 速度（像素/秒），正数表示内容向下移动
	 */
	void start(int velocityY) {
		// A downward fling counts up from 0 and an upward one counts down from MAX_VALUE, so the
		// difference between frames is always the signed distance the content moves.
		int startY = velocityY < 0 ? Integer.MAX_VALUE : 0;
		lastY = startY;
		scroller.fling(0, startY, 0, velocityY, 0, Integer.MAX_VALUE, 0, Integer.MAX_VALUE);
		listView.reportScrollStateChange(OnListScrollListener.SCROLL_STATE_FLING);
		listView.postOnAnimation(this);
	}

	/**
	 * 停止惯性滚动
	 */
	void stop() {
		listView.removeCallbacks(this);
		scroller.forceFinished(true);
	}

	boolean isRunning() {
		return !scroller.isFinished();
	}

	@Override
	public void run() {
		if (!scroller.computeScrollOffset()) {
			listView.reportScrollStateChange(OnListScrollListener.SCROLL_STATE_IDLE);
			return;
		}
		int y = scroller.getCurrY();
		int delta = y - lastY;
		lastY = y;
		// One frame never moves more than the list height, so no row is skipped by the fill.
		int max = listView.getHeight() - listView.getPaddingTop() - listView.getPaddingBottom() - 1;
		if (max > 0) {
			delta = Math.max(-max, Math.min(max, delta));
		}
		boolean atEdge = delta != 0 && listView.trackMotionScroll(delta);
		if (atEdge || scroller.isFinished()) {
			scroller.forceFinished(true);
			listView.reportScrollStateChange(OnListScrollListener.SCROLL_STATE_IDLE);
		} else {
			listView.postOnAnimation(this);
		}
	}
}
