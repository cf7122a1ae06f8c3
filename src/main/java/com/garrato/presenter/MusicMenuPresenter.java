/*
 * Loads music menus through the video API into a list that MusicListCallback grows and the view
 * reads by position. The request sent is the last response received.
 */
package com.garrato.presenter;

import com.app.activity.persenter.Presenter;
import com.app.api.ApiFactory;
import com.app.api.ResultCallback;
import com.app.api.VideoApi;
import com.app.model.protocol.MusicListP;
import com.app.model.protocol.bean.MusicMenu;
import com.app.ui.ViewCallback;
import com.garrato.callback.CompleteView;

import java.util.ArrayList;
import java.util.List;

public class MusicMenuPresenter extends Presenter {
    ResultCallback<MusicListP> callback = new MusicListCallback(this);
    CompleteView view;
    private VideoApi service;
    MusicListP request;
    List<MusicMenu> menus;

    public MusicMenuPresenter(CompleteView completeview) {
        view = completeview;
        request = new MusicListP();
        menus = new ArrayList<>();
        if (service == null) {
            service = ApiFactory.getVideoApi();
        }
    }

    @Override
    public ViewCallback getIView() {
        return view;
    }

    public void loadMusicMenus() {
        // Existing menus stay in the list, and the callback adds the new ones after them.
        service.loadMusicList(request, callback);
    }

    public List<MusicMenu> getMenus() {
        return menus;
    }

    public MusicMenu getMenu(int position) {
        // Returns null only when no menus are loaded; an index past the end of a non-empty list
        // throws IndexOutOfBoundsException.
        return menus.size() > 0 ? menus.get(position) : null;
    }

}
