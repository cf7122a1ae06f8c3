/*
 * Controls recording of microphone audio into a file through KaKaBuilder, with the capture loop on
 * a RecordThread. The state field is shared with that thread: 0 stopped, 1 recording, 2 paused.
 * pause only sets 2. startRecording either resumes a paused thread by notifying it or opens the
 * output file and starts a new thread. stop sets 0 and wakes the thread so it closes the encoder.
 */
package com.garrato.tool.audio;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.app.model.SimpleListener;
import com.app.util.LogUtil;
import com.garrato.kaka.app.KaKaBuilder;

public class AudioRecorder {

	static int sampleRate = 44100;
	static int channelConfig = AudioFormat.CHANNEL_IN_STEREO;
	static int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
	int audioSource = MediaRecorder.AudioSource.MIC;
	int bufferSize = 0;

	AudioRecord audioRecord = null;
	private RecordThread recordThread = null;
	private String outputPath = "";
	SimpleListener progressListener = null;
	long maxDurationMs = 0;
	public int state = 0; // 0 停止 1 正在录制 2 暂停录制
	KaKaBuilder encoder = null;

	/** 构造函数 */
	public AudioRecorder() {
		// The capture buffer is four times the platform minimum for this rate, channel layout and
		// format; RecordThread sizes its read array from it.
		bufferSize = AudioRecord.getMinBufferSize(sampleRate, channelConfig,
				audioFormat) * 4;
		encoder = new KaKaBuilder();
	}

	/** 启动录音 */
	public void start(String audioPath, long duration,
			SimpleListener progressListener) {
		if (LogUtil.enabled) {
			LogUtil.error("AudoRecorder", "start " + audioPath + " " + duration);
		}
		outputPath = audioPath;
		maxDurationMs = duration;
		this.progressListener = progressListener;
		startRecording();
	}

	/** 启动录音 */
	public void startRecording() {
		if (state == 1)
			return;
		// State is set to 1 before notify so the woken thread sees recording and resumes at once;
		// recordThread is the paused thread here.
		if (state == 2) {
			state = 1;
			synchronized (recordThread) {
				recordThread.notify();
			}
		} else {
			if (recordThread == null || !recordThread.isAlive()) {
				// The encoder is closed and reopened on outputPath so the new thread writes into a
				// fresh file.
				encoder.close2();
				encoder.openFile(outputPath,-1);
				recordThread = new RecordThread(this);
				recordThread.start();
			}
		}
	}

	/** 停止录音 */
	public void stop() {
		if (state == 0)
			return;
		// If the thread is paused, the notify wakes it from its wait; it then sees 0 and closes
		// the encoder.
		state = 0;
		LogUtil.error("audioRecord stop");
		synchronized (recordThread) {
			recordThread.notify();
		}
	}
	
	public void pause() {
		// Only flips state; the thread notices on its next pass and blocks until startRecording or
		// stop notifies it.
		if (state == 1){
			state = 2;
		}
	}
}
