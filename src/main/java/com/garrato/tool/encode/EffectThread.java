/*
 * Worker thread that re-renders the preview's frames with the chosen filter and scene effect,
 * driven by a state machine guarded by presenter.prepareThread's monitor. requestFilter moves it
 * to the apply step, which configures the effect objects and then moves to rendering. Rendering
 * walks every frame, forwards or in reverse, and writes changed frames back to presenter.buffer. A
 * requestRender during a render sets pendingRender, which ends the frame loops early. stopWorker
 * ends the loop, and release then resets the effect objects.
 */
package com.garrato.tool.encode;

import android.graphics.Bitmap;

import com.garrato.tool.effect.FilterEffect;
import com.garrato.tool.effect.FilterParams;
import com.garrato.tool.effect.SceneEffect;

class EffectThread extends Thread {
	final PreviewPresenter presenter;

	// 渲染线程
	private Bitmap bitmap = null;
	private FilterEffect filterEffect = null;
	private SceneEffect sceneEffect = null;
	/**
	 * Worker states: wait blocks on the monitor, apply configures effects, render walks the
	 * frames, stop ends the loop, and throttle delays a render while pendingRender is set.
	 */
	private final int stateWait = 0;
	private final int stateApplyEffects = 1;
	private final int stateRender = 2;
	private final int stateStop = 3;
	private final int stateThrottle = 4;
	private volatile int state = stateWait; // 默认等待状态
	private boolean running = false;
	/**
	 * Set by requestRender during a render; both frame loops and the write-back in renderFrame
	 * check it to stop early.
	 */
	private volatile boolean pendingRender = false;// 正在处理的

	EffectThread(PreviewPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void run() {
		try {
			while (running) {// 渲染主体
				 switch (state) {
				 case stateThrottle:// 等待中
					 // Waits one 20 ms step while a render is pending, drops the flag and then
					 // renders: no render pass, which would clear it, runs on this thread meanwhile.
					 if (pendingRender) {// 正在渲染 再此等待
						 Thread.sleep(20);
						 pendingRender = false;
					 } else {// 取消等待
						 // State is rechecked under the monitor so a stopWorker, requestFilter or
						 // requestRender that arrived meanwhile is not overwritten.
						 synchronized (presenter.prepareThread) {
							 if (state == stateThrottle) {
								 state = stateRender;
							 }
						 }
					 }
					 break;
				 case stateStop:// 停止渲染
					running = false;
					break;
				 case stateRender:// 渲染
					 renderAllFrames();
					 boolean cutShort;
					 // The flag is read and cleared under the monitor; a render cut short by
					 // requestRender makes the presenter release its frames.
					 synchronized (presenter.prepareThread) {
						 cutShort = pendingRender;
						 pendingRender = false;
						 if (state == stateRender) {// 退渲染
							 state = stateWait;
						 }
					 }
					 if (cutShort) {
						 presenter.releaseFrames();
					 }
					 break;

				 case stateApplyEffects:// 应用更多效果
					 applyEffects();
					 break;

				 case stateWait:// 等待中
					 synchronized (presenter.prepareThread) {
						 try {
							 // State is checked under the same monitor that stopWorker and
							 // requestFilter hold while they set state and notify, so their notify
							 // cannot be missed.
							 if (state == stateWait) {
								 presenter.prepareThread.wait();
							 }
						 } catch (InterruptedException e) {
							 e.printStackTrace();
						 }
					 }
					 break;
				 }
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			release();
		}

	}

	// 开始工作
	public void startWorker() {
		if (running)
			return;
		// running must be true before start, or the loop ends on its first check.
		running = true;
		state = stateWait;// 重置为等待状态
		start();
	}

	// 停止工作
	public void stopWorker() {
		synchronized (presenter.prepareThread) {
			state = stateStop;
			notifyWorker();
		}
	}

	public boolean isRendering() {
		return state == stateRender;
	}

	public void requestRender() {
		synchronized (presenter.prepareThread) {
			// Outside a render this sets wait without notifying. It also cancels a pending apply
			// or throttle step, because those steps only advance while state still holds their own
			// value.
			if (state == stateRender) {
				pendingRender = true;
			} else {
				state = stateWait;
			}
		}
	}

	// 更多效果
	public void requestFilter() {
		synchronized (presenter.prepareThread) {
			state = stateApplyEffects;
			notifyWorker();
		}
	}

	// 逐帧渲染
	private void renderAllFrames() {
		// When the previous bitmap has been dropped, each pass takes a new video-sized bitmap from
		// EncodePresenter.
		if (bitmap == null || bitmap.isRecycled()) {
			bitmap = EncodePresenter.getInstance().getBitmap();
		}
		// presenter.targetFrame is the frame being rendered and is set to -1 once the pass ends.
		if (presenter.reverse) {
			presenter.targetFrame = presenter.videoInfo.frameCount - 1;
			while (presenter.targetFrame >= 0 && !pendingRender) {
				renderFrame(bitmap, presenter.targetFrame);
				presenter.targetFrame--;
			}
		} else {
			presenter.targetFrame = 0;
			while (presenter.targetFrame < presenter.videoInfo.frameCount
					&& !pendingRender) {
				renderFrame(bitmap, presenter.targetFrame);
				presenter.targetFrame++;
			}
		}
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.isRecycled();
			bitmap = null;
		}
		presenter.targetFrame = -1;
	}

	/**
	 * Loads frame i into the bitmap, then applies the scene and the filter only where the frame's
	 * stored FilterParams differ from the current settings, so frames already rendered with these
	 * settings are left unchanged; faceUpdated records whether anything changed.
	 */
	private void renderFrame(Bitmap bitmap, int i) {
		presenter.buffer.readFrame(bitmap, i, presenter.videoInfo.getRgbaSize(),
				true);
		presenter.faceUpdated = false;
		presenter.currentFrame = presenter.effectFrames[i];
		// effectFrames keeps per-frame parameters, created on a frame's first visit.
		if (presenter.currentFrame == null) {
			presenter.currentFrame = new FilterParams();
			presenter.effectFrames[i] = presenter.currentFrame;
		}
		// A scene or filter id of 0 or below is not applied and leaves the stored value as it was.
		if (sceneEffect.getSceneId() > 0
				&& presenter.currentFrame.sceneId != sceneEffect.getSceneId()) {
			presenter.currentFrame.sceneId = sceneEffect.getSceneId();
			presenter.faceUpdated = true;
			sceneEffect.drawScene(bitmap);
		}

		if (filterEffect.getFilterType() > 0
				&& presenter.currentFrame.filterType != filterEffect
						.getFilterType()) {
			presenter.currentFrame.filterType = filterEffect.getFilterType();
			presenter.faceUpdated = true;
			filterEffect.applyFilter(bitmap);
		}
		// Changed frames are written back only if no render request arrived during this frame.
		if (presenter.faceUpdated && !pendingRender) {
			presenter.buffer.updateFrame(bitmap, i, presenter.videoInfo.getRgbaSize());
		}
	}

	/** 应用效果 */
	private void applyEffects() {
		// Effect objects are created on first use and then reused; the presenter's effectParams
		// supply the chosen filter and scene.
		if (filterEffect == null) {
			filterEffect = new FilterEffect(presenter.context);
		}
		filterEffect.setFilterType(presenter.effectParams.filterType);
		if (sceneEffect == null) {
			sceneEffect = new SceneEffect(presenter.context);
		}
		sceneEffect.setScene(presenter.effectParams.sceneType);
		// Goes to throttle instead of render when a request arrived during the previous render,
		// unless state was changed meanwhile.
		synchronized (presenter.prepareThread) {
			if (state == stateApplyEffects) {
				if (pendingRender) {
					state = stateThrottle;
				} else {
					state = stateRender;
				}
			}
		}
	}

	/**
	 * notifyAll wakes the worker blocked in the wait state; callers already hold this monitor,
	 * which Java lets a thread reacquire.
	 */
	private void notifyWorker() {
		synchronized (presenter.prepareThread) {
			presenter.prepareThread.notifyAll();
		}
	}

	private void release() {
		running = false;
		if (filterEffect != null) {
			filterEffect.reset();
		}
		if (sceneEffect != null) {
			sceneEffect.releaseBitmap();
		}
	}
}
