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

	public int handle = 0;

	public KaKaMedia(){

	}

	/**
	 * Returns -1 when no media is open; otherwise returns the native result.
	 */
	public int separateAv(String videoOutputFileName, String audioOutputFileName, String extractVideoPath, long current, long duration, int width, int height,int infoType) {
		  if (handle != 0) {
	            return avSepartor(handle, videoOutputFileName, audioOutputFileName, extractVideoPath, current, duration, width, height, infoType);
	        }
	        return -1;
	}

	public int processSeparation() {
		if (handle != 0) {
			return avSepartorProcess(handle);
		}
		return -1;
	}

	public void finishSeparation() {
		if(handle!=0){
			avSepartorFinish(handle);
		}
	}



	/**
	 * Ignored if media is already open; call closeMedia first to switch files.
	 */
	public void openMedia(String filePath, boolean unKnownFile) {
		if (handle == 0) {
			handle=open(KKApplication.context,filePath,unKnownFile);
		}


	}

	/**
	 * Resets handle even when already 0, so it can be called repeatedly.
	 */
	public void closeMedia() {
	    if (handle!=0)close(handle);
	    handle = 0;
	}

	

	/**
	 * Returns -1 when closed; otherwise returns getBitmap's result.
	 */
	public   int readBitmap(Bitmap output,int timeUs){
		if (handle == 0) {
			return -1;
		}
		return getBitmap(handle,output,timeUs);
	}
	
	/**
	 * This and the size getters below return 0 when no media is open, which cannot be told apart
	 * from a real 0.
	 */
	public int getVideoWidth(){
		if (handle == 0) {
			return 0;
		}
		return getWidth(handle);
	}
	
	public int getVideoHeight(){
		if (handle == 0) {
			return 0;
		}
		return getHeight(handle);
		
	}

	public int getBufferedWidth(){
		if (handle == 0) {
			return 0;
		}
		return getBufferWidth(handle);
	}

	public int getBufferedHeight(){
		if (handle == 0) {
			return 0;
		}
		return getBufferHeight(handle);

	}
	

	
	/**
	 * Needs open media even though the paths are passed explicitly; returns -1 otherwise.
	 */
	public int cutAudio(String inputAudioPath,String outputAudioPath,long start,long end){
		if (handle == 0) {
			return -1;
		}
		return cutterAudio(handle,inputAudioPath,outputAudioPath,start,end);
	}
	/**
	 * Duration and frame count also fall back to 0 while closed.
	 */
	public long getMediaDuration(){
		if (handle == 0) {
			return 0;
		}
		return getDuration(handle);
	}



	public long getTotalFrames(){
		if(handle==0){
			return 0;
		}
		return getFrameCount(handle);
	}
}
