/*
 * Drives the profile screen, which shows the user's own videos and liked videos as two
 * independently paged lists, plus the user record and introduction. Each list's page object is the
 * cursor: refresh methods replace it with a fresh one, load-more methods resend the current one,
 * and the callbacks swap in the server's result so the next load continues from it. Profile
 * fetches and uploads share one callback that saves and shows the user.
 */
package com.garrato.model;

import com.app.activity.persenter.Presenter;
import com.app.api.ApiFactory;
import com.app.api.ResultCallback;
import com.app.api.UserApi;
import com.app.api.VideoApi;
import com.app.model.protocol.ListP;
import com.app.model.protocol.MineListP;
import com.app.model.protocol.UserP;
import com.app.ui.ViewCallback;

public class MinePresenter extends Presenter {
    com.garrato.callback.MyInfoView view = null;
    private ResultCallback<MineListP> mineCallback;
    private ResultCallback<ListP> listCallback;
    private ResultCallback<UserP> introduceCallback;
    private ResultCallback<UserP> refreshCallback;
    UserApi userApi = null;
    private VideoApi videoApi;
    MineListP mineList;
    ListP videoList;

    public MinePresenter(com.garrato.callback.MyInfoView callback) {
        this.view = callback;
        if (userApi == null) {
            userApi = ApiFactory.getUserApi();
        }
        if (videoApi == null) {
            videoApi = ApiFactory.getVideoApi();
        }

        mineList = new MineListP();
        videoList = new ListP();
        initCallbacks();
    }

    public int getMineTotal() {
        return mineList != null ? mineList.getTotal_entries() : 0;
    }

    public int getVideoTotal() {
        return videoList != null ? videoList.getTotal_entries() : 0;
    }

    public boolean isMineLastPaged() {
        return mineList.isLastPaged();
    }

    public boolean isVideoLastPaged() {
        return videoList.isLastPaged();
    }

    /**
     * Refreshes both lists at once; unlike the own-videos list, the liked list is not tied to a
     * user id.
     */
    public void refreshAll() {
        mineList = new MineListP();
        mineList.setUser_id(getCurrentUser().getId());
        videoApi.loadMyVideos(mineList, mineCallback);
        videoList = new ListP();
        videoApi.loadLikedVideos(videoList, listCallback);
    }

    public void refreshMine() {
        mineList = new MineListP();
        mineList.setUser_id(getCurrentUser().getId());
        videoApi.loadMyVideos(mineList, mineCallback);
    }

    /**
     * Before any reply arrives, this resends the empty page built in the constructor, which has no
     * user id set.
     */
    public void loadMoreMine() {
        videoApi.loadMyVideos(mineList, mineCallback);
    }

    public void refreshVideos() {
        videoList = new ListP();
        videoApi.loadLikedVideos(videoList, listCallback);
    }

    public void loadMoreVideos() {
        videoApi.loadLikedVideos(videoList, listCallback);
    }

    private void initCallbacks() {
        introduceCallback = new IntroduceCallback(this);
        mineCallback = new MineVideosCallback(this);
        listCallback = new VideosCallback(this);
        refreshCallback = new UserInfoCallback(this);
    }

    public void fetchUserInfo() {
        userApi.getUserDetail("", refreshCallback);
    }

    public UserP getCurrentUser() {
        return userApi.getLoginUser();
    }

    /**
     * Edits the object returned by getLoginUser and sends the whole user; IntroduceCallback saves
     * the server's copy on success.
     */
    public void updateIntroduce(String introduce) {
        UserP currentUser = getCurrentUser();
        currentUser.setIntroduce(introduce);
        userApi.updateUserProfile(currentUser, introduceCallback);
    }

    /**
     * Reuses the profile refresh callback, so a successful upload saves and shows the returned
     * user just as fetchUserInfo does.
     */
    public void uploadImage(String type, String filePath) {
        userApi.uploadFile(type, filePath, refreshCallback, null);
    }

    @Override
    public ViewCallback getIView() {
        return view;
    }

}
