/*
 * Sends video-creation requests through the video API. A new VideoCreateCallback is built for each
 * request from that request's parameters, and it reports back to the view held here.
 */
package com.garrato.presenter;

import com.app.activity.persenter.Presenter;
import com.app.api.ApiFactory;
import com.app.api.VideoApi;
import com.app.model.SimpleListener;
import com.app.model.bean.VideoCreateB;
import com.garrato.callback.VideoUploadView;

public class VideoUploadPresenter extends Presenter {
    private VideoApi model = null;
    VideoUploadView view;

    public VideoUploadPresenter (VideoUploadView view) {
        this.view = view;
        if (model == null)
            model = ApiFactory.getVideoApi();
    }

    @Override
    public VideoUploadView getIView() {
        return view;
    }

    public void createVideo(VideoCreateB params, SimpleListener listener) {
        model.createVideo(params, new VideoCreateCallback(this, params), listener);
    }
}
