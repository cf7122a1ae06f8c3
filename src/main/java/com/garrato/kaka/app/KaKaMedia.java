/*
 * Wraps a native media reader from the kaka library behind videoToken, where 0 means no media is
 * open. openMedia must come first. After that the class reports size, buffered size, duration and
 * frame count, copies a frame into a Bitmap, cuts audio, and splits audio from video in three
 * steps: separateAv, processSeparation, finishSeparation. With nothing open, the size, duration
 * and frame getters return 0, while readBitmap, cutAudio, separateAv and processSeparation return
 * -1.
 */
package com.garrato.kaka.app;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * 提供编辑的方法
 */
public class KaKaMedia {

	static{
		try {

			System.loadLibrary("kaka");
		} catch (UnsatisfiedLinkError e) {
			e.printStackTrace();
		}
	}
	
	
	private static native int open(Context context, String path, boolean unKnownFile);
	private static native void close(int native_context);
	
	private static native int avSepartor(int native_context, String VideoOutputPath, String AudioOutputPath, String path, long i, long duration, int width, int height,int infoType);
	private static native void avSepartorFinish(int native_context);
    private static native int avSepartorProcess(int native_context);
	private static native int getWidth(int native_context);
	private static native int getHeight(int native_context);
	private static native int getBufferWidth(int native_context);
	private static native int getBufferHeight(int native_context);

	private static native int getBitmap(int handle, Bitmap bitmap, int index);

	private static native long getFrameCount(int native_context);

	private static native long getDuration(int native_context);

	private static native int cutterAudio(int native_context, String inputPath, String outputPath, long start, long end);

	/**
	 * Public, so outside code can read or overwrite it directly; openMedia and closeMedia rely on
	 * 0 meaning closed.
	 */
	public int videoToken = 0;

	public KaKaMedia(){

	}

	/**
	 * Returns the native result, or -1 without touching native code when nothing is open.
	 */
	public int separateAv(String videoOutputFileName, String audioOutputFileName, String extractVideoPath, long current, long duration, int width, int height,int infoType) {
		  if (videoToken != 0) {
	            return avSepartor(videoToken, videoOutputFileName, audioOutputFileName, extractVideoPath, current, duration, width, height, infoType);
	        }
	        return -1;
	}

	public int processSeparation() {
		if (videoToken != 0) {
			return avSepartorProcess(videoToken);
		}
		return -1;
	}

	public void finishSeparation() {
		if(videoToken!=0){
			avSepartorFinish(videoToken);
		}
	}



	public void openMedia(String filePath, boolean unKnownFile) {
		// Opening again while a token is held does nothing; call closeMedia first.
		if (videoToken == 0) {
			videoToken=open(KKApplication.context,filePath,unKnownFile);
		}


	}

	/**
	 * Resets videoToken even when already 0, so it can be called repeatedly.
	 */
	public void closeMedia() {
	    if (videoToken!=0)close(videoToken);
	    videoToken = 0;
	}

	

	/**
	 * The timeUs argument reaches the native call as its index parameter.
	 */
	public   int readBitmap(Bitmap output,int timeUs){
		if (videoToken == 0) {
			return -1;
		}
		return getBitmap(videoToken,output,timeUs);
	}
	
	public int getVideoWidth(){
		if (videoToken == 0) {
			return 0;
		}
		return getWidth(videoToken);
	}
	
	public int getVideoHeight(){
		if (videoToken == 0) {
			return 0;
		}
		return getHeight(videoToken);
		
	}

	public int getBufferedWidth(){
		if (videoToken == 0) {
			return 0;
		}
		return getBufferWidth(videoToken);
	}

	public int getBufferedHeight(){
		if (videoToken == 0) {
			return 0;
		}
		return getBufferHeight(videoToken);

	}
	

	
	/**
	 * Needs an open media context even though the input and output paths are passed explicitly.
	 */
	public int cutAudio(String inputAudioPath,String outputAudioPath,long start,long end){
		if (videoToken == 0) {
			return -1;
		}
		return cutterAudio(videoToken,inputAudioPath,outputAudioPath,start,end);
	}
	public long getMediaDuration(){
		if (videoToken == 0) {
			return 0;
		}
		return getDuration(videoToken);
	}



	public long getTotalFrames(){
		if(videoToken==0){
			return 0;
		}
		return getFrameCount(videoToken);
	}
}
