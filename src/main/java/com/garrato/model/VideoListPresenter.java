/*
 * Holds the growing list of recommended videos. refresh clears it and asks for the first page with
 * a null cursor; loadMore resends the last page received, and VideoListCallback appends each
 * reply.
 */
package com.garrato.model;

import com.app.activity.persenter.Presenter;
import com.app.api.ResultCallback;
import com.app.api.request.VideoService;
import com.app.model.protocol.ListP;
import com.app.model.protocol.bean.VideoB;
import com.app.ui.ViewCallback;
import com.garrato.callback.RecommendVideosView;

import java.util.ArrayList;
import java.util.List;

public class VideoListPresenter extends Presenter {

    com.garrato.callback.RecommendVideosView view = null;
    ResultCallback<ListP> listCallback = null;

    private VideoService listApi = null;

    List<VideoB> videos = null;

    ListP lastPage = null;

    public VideoListPresenter(RecommendVideosView callback) {
        this.view = callback;
        this.videos = new ArrayList<VideoB>();

        listCallback = new VideoListCallback(this);
        listApi = VideoService.getInstance();
    }

    @Override
    public ViewCallback getIView() {
        return view;
    }

    /**
     * The list is emptied before the reply arrives, so readers see no videos while a refresh is in
     * progress.
     */
    public void refresh() {
        this.videos.clear();
        listApi.getRecommendList((ListP) null, listCallback);
    }

    public void loadMore() {
        // Does nothing until a first page has loaded.
        if (lastPage != null) {
            listApi.getRecommendList(lastPage, listCallback);
        }
    }

    public List<VideoB> getVideos() {
        return videos;
    }

    /**
     * Returns null only for an empty list; otherwise an out-of-range index throws.
     */
    public VideoB getVideo(int index) {
        return videos.size() > 0 ? videos.get(index) : null;
    }

    public void playVideo(VideoB item) {
        view.showVideo(item);
    }
}
