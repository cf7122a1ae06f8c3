/*
 * Capture loop for AudioRecorder: it creates an AudioRecord from the recorder's settings, reads
 * PCM blocks and passes each block with a timestamp to the recorder's encoder. Each pass checks
 * the recorder's state: 1 reads and reports progress, 2 waits on this thread object until
 * AudioRecorder notifies it, and 0 closes the encoder and leaves the loop. Time spent paused is
 * subtracted, so progress and the duration limit count recording time only.
 */
package com.garrato.tool.audio;

import android.media.AudioRecord;

import com.app.model.StateHolder;

//录音
class RecordThread extends Thread{
	final AudioRecorder recorder;
	
	RecordThread(AudioRecorder audioRecorder){
		this.recorder = audioRecorder;
	}
	
	@Override
	public void run() {
		try {
			byte[] buffer = new byte[recorder.bufferSize];
			recorder.audioRecord = new AudioRecord(recorder.audioSource,
					recorder.sampleRate, recorder.channelConfig,
					recorder.audioFormat, recorder.bufferSize);
			long startTime = System.currentTimeMillis();
			long pauseTime = 0;
			int lastProgress = 0;
			recorder.audioRecord.startRecording();
			// The recorder's state becomes 1 only here, so pause or stop called before this point
			// return without effect while state is still 0.
			StateHolder.currentState = 1;
			recorder.state = 1;
			while (true) {
				if (recorder.state == 1) {// 正在录制
					// Wall time shifted back by the total paused time, e.g. 10000 ms after start
					// with 3000 ms paused counts as 7000 ms recorded.
					long currentTime = System.currentTimeMillis() - pauseTime;// 减去暂停的时间
					if (recorder.maxDurationMs > 0
							&& startTime + recorder.maxDurationMs <= currentTime) {// 超出最大时长
						recorder.state = 0;
						if (recorder.progressListener != null) {
							recorder.progressListener.onProgress(100);// 更新进度到最大
						}
					} else {
						// 计算当前进度并更新
						int newProgress = lastProgress;
						if (recorder.progressListener != null && recorder.maxDurationMs > 0) {
							// Percentage of maxDurationMs, e.g. 4500 ms of 15000 gives 450000 /
							// 15000 = 30; it is reported only when it rises above lastProgress.
							newProgress = (int) ((currentTime - startTime) * 100L / recorder.maxDurationMs);
							if (newProgress > lastProgress) {
								recorder.progressListener.onProgress(newProgress);
							} else {
								newProgress = lastProgress;
							}
						}
						// 更新结束 开始录音
						int bufferReadResult = recorder.audioRecord.read(buffer, 0,
								recorder.bufferSize);
						// A zero-length read ends recording, closes the encoder and goes to stop/release.
						if (bufferReadResult == 0) {
							recorder.encoder.close2();
							break;
						}
						// lastProgress takes newProgress on every read path, including error
						// reads, so each percentage is reported at most once.
						if (AudioRecord.ERROR_INVALID_OPERATION != bufferReadResult) {
							if (bufferReadResult == recorder.bufferSize) {
								recorder.encoder.encodeBuffer(currentTime, buffer, bufferReadResult);
								lastProgress = newProgress;
							} else {
								// A short read is copied into an array of exactly bufferReadResult
								// bytes before encoding.
								byte[] realBuffer = new byte[bufferReadResult];
								System.arraycopy(buffer, 0, realBuffer, 0,
										bufferReadResult);
								recorder.encoder.encodeBuffer(currentTime, realBuffer, bufferReadResult);
								lastProgress = newProgress;
							}
						} else {
							lastProgress = newProgress;
						}
					}
				} else if (recorder.state == 2) {// 暂停
					long pausedTime = System.currentTimeMillis();
					// Waits on this thread object, the monitor that AudioRecorder notifies in
					// startRecording and stop.
					synchronized (this) {
						wait(); // 等待中
					}
					// The wait's length goes into pauseTime, which currentTime subtracts.
					pauseTime += System.currentTimeMillis() - pausedTime;
				} else if (recorder.state == 0) {// 停止录制
					recorder.encoder.close2();
					break;
				}
			}
			// Reached after either break: stops and frees the AudioRecord.
			recorder.audioRecord.stop();
			recorder.audioRecord.release();
		} catch (Exception e) {
			e.printStackTrace();
			// On any exception the AudioRecord is released if it was created, the encoder is
			// closed and the global state is reset to 0.
			if (recorder.audioRecord != null) {
				recorder.audioRecord.release();
			}
			recorder.encoder.close2();
			StateHolder.currentState = 0;
		}
	}
}
