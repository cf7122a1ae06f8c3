/*
 * Keeps a paged list of receivers for one video. loadReceives clears the entries and sends a fresh
 * request. ReceiveListCallback appends each page to receives and replaces receiveList with the
 * reply, which loadNextPage sends back as the next request. setVideo must be called before
 * loadReceives.
 */
package com.garrato.presenter;

import com.app.activity.persenter.Presenter;
import com.app.api.ApiFactory;
import com.app.api.ResultCallback;
import com.app.api.VideoApi;
import com.app.model.protocol.ReceiveList;
import com.app.model.protocol.bean.Receive;
import com.app.model.protocol.bean.VideoB;
import com.app.ui.ViewCallback;
import com.garrato.callback.RefreshOnlyView;
import com.garrato.kaka.app.R;

import java.util.LinkedList;
import java.util.List;

public class ReceiveListPresenter extends Presenter {

    com.garrato.callback.RefreshOnlyView view;// 接受者列表界面引用
    ReceiveList receiveList;// 接受者列表信息
    List<Receive> receives = new LinkedList<Receive>();// 接受者列表
    private VideoB video = null;// 视频信息
    private VideoApi receiveApi;// 视频接口
    private ResultCallback<ReceiveList> receiveListCallback;

    public ReceiveListPresenter(RefreshOnlyView view) {
        super();
        this.view = view;
        receiveApi = ApiFactory.getVideoApi();
        receiveListCallback = new ReceiveListCallback(this);
    }

    @Override
    public ViewCallback getIView() {
        return view;
    }

    public void setVideo(VideoB bean) {
        this.video = bean;
    }

    // 判断是否为当前登录用户
    public boolean isCurrentUser(long id) {
        // Reads the login user from the user API each time, so a logged-in user must exist or this
        // call throws.
        return ApiFactory.getUserApi().getLoginUser().getId() == id;
    }

    // 加载最新接受者列表，刷新
    public void loadReceives() {
        receives.clear();
        receiveList = new ReceiveList();
        // setVideo must have run first; with video still null this line throws.
        receiveList.setVideo_id(video.getId());
        receiveApi.loadReceivedList(receiveList, receiveListCallback);
    }

    public void loadNextPage() {
        if (receiveList == null || receiveList.getList() == null) {
            view.requestDataFinish();
        } else {
            // Stops when the total page count is at most the current page; for example, total 3
            // with current 3 shows the last-page toast.
            if (receiveList.getTotal_page() <= receiveList.getCurrent_page()) {
                view.showToast(R.string.last_page);
                view.requestDataFinish();
            } else {
                // The same receiveList object from the last reply is sent back, so its page fields
                // drive the next request.
                receiveApi.loadReceivedList(receiveList, receiveListCallback);
            }
        }
    }

    // 获取接受者
    public Receive getReceive(int i) {

        // Returns null only when empty; any other out-of-range index throws.
        return receives.size() > 0 ? receives.get(i) : null;
    }

    /**
     * @return the receives
     */
    public List<Receive> getReceives() {
        return receives;
    }

}
