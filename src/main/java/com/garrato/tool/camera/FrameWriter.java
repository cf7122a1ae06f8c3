/*
 * Background thread that writes copied camera frames to the controller's buffer in arrival order,
 * numbering them from zero. Producers call queueFrame, which reuses already-written arrays where
 * it can; run polls the queue every 50 ms and leaves once the queue is empty and the controller
 * has asked to stop.
 */
package com.garrato.tool.camera;

import java.util.LinkedList;
import java.util.NoSuchElementException;

class FrameWriter extends Thread {
	final CameraController recorder;
	/**
	 * Both lists are only touched under this object's monitor, because queueFrame runs on the
	 * producer's thread and run on this one.
	 */
	private LinkedList<byte[]> queuedFrames = new LinkedList<byte[]>();
	private LinkedList<byte[]> freeBuffers = new LinkedList<byte[]>();
	private int frameIndex = 0;
	FrameWriter(CameraController recorder) {
		this.recorder = recorder;
	}

	public synchronized void queueFrame(byte[] data) {
		// reuse a buffer that has already been written when one is free
		byte[] buf = null;
		if (freeBuffers.size() > 0) {
			buf = freeBuffers.removeFirst();
			// Copies data.length bytes, so a recycled array must be at least as long as the
			// incoming frame or arraycopy throws.
			System.arraycopy(data, 0, buf, 0, data.length);
		}
		if (buf == null) 
			buf = data.clone();
		queuedFrames.add(buf);
	}

	@Override
	public void run() {
		while (true) {
			boolean frameReceived;
			synchronized (this) {
				frameReceived = queuedFrames.size() > 0;
			}
			if (frameReceived) {
				byte[] buf;
				try {
					synchronized (this) {
						buf = queuedFrames.removeFirst();
					}
				} catch (NoSuchElementException e) {
					e.printStackTrace();
					try {
						Thread.sleep(50);
					} catch (InterruptedException e2) {
					}
					continue;
				}
				recorder.buffer.writeFrame(frameIndex, buf,
						recorder.rotationDegrees, 26);
				// The index advances only after a frame is written, so frames are numbered 0, 1, 2
				// in write order.
				frameIndex++;
				
				synchronized (this) {
					freeBuffers.add(buf);
				}
			} else {
				// Stop is honoured only when the queue is empty, so frames queued before the
				// request are still written. Unless the controller's state is 3, message 2 is
				// posted on its handler before the thread ends.
				if (recorder.stopRequested) {
					if(recorder.state!=3)
						recorder.handler.sendEmptyMessage(2);
					break;
				}

				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
