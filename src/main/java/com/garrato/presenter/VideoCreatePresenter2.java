package com.garrato.presenter;

import com.app.activity.persenter.Presenter;
import com.app.api.ApiFactory;
import com.app.api.VideoApi;
import com.app.model.SimpleListener;
import com.app.model.bean.VideoCreateB;
import com.garrato.callback.VideoView2;

public class VideoCreatePresenter2 extends Presenter {
    private VideoApi model = null;
    VideoView2 view;

    public VideoCreatePresenter2 (VideoView2 view) {
        this.view = view;
        // model is always null here, so each presenter fetches the video API once.
        if (model == null)
            model = ApiFactory.getVideoApi();
    }

    @Override
    public VideoView2 getIView() {
        return view;
    }

    public void createVideo(VideoCreateB params, SimpleListener listener) {
        // params is also handed to the callback so that its taskId can be copied onto the result.
        model.createVideo(params, new VideoCreateCallback(this, params), listener);
    }
}
