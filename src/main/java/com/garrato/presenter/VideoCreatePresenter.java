/*
 * Drives the video publish screen around the EncodePresenter singleton: it tracks whether an
 * encode is running, publishes or saves videos, and builds thumbnails on a ThumbnailThread whose
 * result returns through the ThumbnailHandler created here. Location starts from AppContext's
 * cached values. If either is empty, LocationCallback later writes longitude and latitude, so the
 * getters can return the empty values until it answers.
 */
package com.garrato.presenter;

import android.os.Handler;
import android.text.TextUtils;
import android.widget.ImageView;

import com.app.activity.persenter.Presenter;
import com.app.api.ApiFactory;
import com.app.api.UserApi;
import com.app.api.VideoApi;
import com.app.model.AppContext;
import com.app.model.bean.VideoCreateB;
import com.app.ui.ViewCallback;
import com.garrato.callback.PublishView;
import com.garrato.param.VideoForm;
import com.garrato.tool.encode.EncodeListener;
import com.garrato.tool.encode.EncodePresenter;

public class VideoCreatePresenter extends Presenter {

	public final int requestCode = 444;
	private PublishView view;
	
	private VideoApi model;
	EncodePresenter recorder;
	private ThumbnailThread thumbnailThread =null;
	String longitude=AppContext.getInstance().longitude;
	String latitude=AppContext.getInstance().latitude;
	public boolean recording=false;
	Handler handler=null;
	
	public VideoCreatePresenter(PublishView view) {
		this.view = view;
		
		recorder=EncodePresenter.getInstance();
		if (model == null) {
			model = ApiFactory.getVideoApi();
		}
		
		// no cached location yet, ask for a fresh one
		if(TextUtils.isEmpty(this.longitude)||TextUtils.isEmpty(this.latitude)){
			getAppController().requestLocation(new LocationCallback(this));
		}
		
		// The handler binds to the constructing thread's looper, so this presenter must be built
		// on a thread that has one.
		handler=new ThumbnailHandler(this);
	}

	public String getLongitude(){
		return this.longitude;
	}
	
	public String getLatitude(){
		return this.latitude;
	}
	
	public boolean isEncoding(){
		return recorder.isEncoding();
	}
	
	public void cancelEncoding() {
		recorder.cancelEncoding();
	}
	
	public boolean isLoggedIn(){
		UserApi api= ApiFactory.getUserApi();
		return api.isSessionValid();
	}
	
	public String getVideoPath(){
		return recorder.getVideoPath();
	}
	
	private long lastTime=0;
	public void startRecording(EncodeListener listener) {
		// If an encode is still running, the view shows progress, the listener is attached, and
		// recording is set for finishRecording. Otherwise the view is told at once that encoding
		// is done.
		recorder.updatePublishFlag(true);
		if(recorder.isEncoding()){
			this.recording=true;
			view.showEncodingProgress();
			recorder.setListener(listener);
		}else{
			this.recording=false;
			view.onEncodingDone();
		}
	}

	/**
	 * When a recording was in progress, this only clears the loading state. Otherwise the pending
	 * video's share flags decide the form. onPublished gets null when the flags are null or all
	 * false.
	 */
	public void finishRecording() {
		if(this.recording){
			this.recording=false;
			view.onEncodingDone();
		}else{
			VideoCreateB pendingVideo=recorder.getPendingVideo();
			if(pendingVideo!=null){
				VideoForm form=null;
				boolean[] needSahre=pendingVideo.needSahre;
				boolean shouldShare=false;
				if(needSahre!=null){
					// Example: needSahre {false, true} makes shouldShare true, giving a form whose
					// startTime is the pending video's taskId.
					for(int i=0;i<needSahre.length;i++){
						if(needSahre[i]){
							shouldShare=true;
							break;
						}
					}
				}
				if(shouldShare){
					form=new VideoForm();
					form.startTime=pendingVideo.taskId;
					form.flags=needSahre;
				}
				view.onPublished(form);
			}
		}
	}

	public void loadThumbnail(ImageView imageView, String videoPath, int width, int height) {
		// Each call starts a new thread, and the field keeps only the latest one.
		thumbnailThread=new ThumbnailThread(this, imageView, videoPath, width, height);
		thumbnailThread.start();
	}

	public void cancelRecording() {
		recorder.updatePublishFlag(true);
	}
	
	@Override
	public ViewCallback getIView() {
		return this.view;
	}
	
	public void saveVideo(VideoCreateB video,EncodeListener listener,boolean isSave) {
		recorder.updatePublishFlag(true);
		recorder.setListener(listener);
		recorder.publish(video,isSave);
	}
	
}
