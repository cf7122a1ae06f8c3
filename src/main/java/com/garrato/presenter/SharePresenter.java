/*
 * Shares a video to targets chosen by a boolean array and forwards the activity's intents and
 * results to WeiboSharePresenter. Index 4 starts a share through that helper, with a ShareListener
 * bound to the video.
 */
package com.garrato.presenter;

import android.content.Intent;

import com.app.activity.KKBaseActivity;
import com.app.activity.persenter.Presenter;
import com.app.model.protocol.bean.VideoB;
import com.app.ui.IView;

public class SharePresenter extends Presenter {

    KKBaseActivity activity;
    private WeiboSharePresenter shareHelper;

    public SharePresenter(KKBaseActivity activity) {
        super();
        this.activity = activity;
        shareHelper = new WeiboSharePresenter(activity);
    }

    @Override
    public IView getIView() {
        // Returns null, so this presenter gives base code no view callback.
        return null;
    }

    public void share(boolean socials[], final VideoB video) {

        // socials needs at least five entries, or this line throws.
        if (socials[4]) {
            shareHelper.setShareListener(new ShareListener(this, video));

            shareHelper.shareVideo(video, true);
        }

        if (socials[2]) {

        }
        if (socials[3]) {

        }
    }

    public void handleIntent(Intent intent) {
        if (shareHelper != null) {
            shareHelper.handleShareResponse(intent);
        }
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (shareHelper != null) {
            shareHelper.onActivityResult(requestCode, resultCode, data);
        }
    }

}
