/*
 * Shows invitation prizes in a grid backed by InvitationPresenter, with a tip banner placed below
 * the title bar. The user comes from the UserP parameter; when it is missing or has no invite URL,
 * the presenter requests an invitation, and onUserSelected replaces the user. Share results are
 * forwarded to shareHelper through onNewIntent and onActivityResult.
 */
package com.garrato.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.app.activity.KKBaseActivity;
import com.app.activity.persenter.Presenter;
import com.app.model.protocol.UserP;
import com.garrato.adapter.InvitationPrizeAdapter;
import com.garrato.callback.UserSelectView;
import com.garrato.kaka.app.R;
import com.garrato.presenter.InvitationPresenter;
import com.garrato.presenter.WeiXinPresenter;
import com.garrato.presenter.WeiboSharePresenter;
import com.garrato.view.TipTextView;

public class InvitationPrizeActivity extends KKBaseActivity implements
        ViewTreeObserver.OnGlobalLayoutListener, UserSelectView {

    private GridView gridView;
    private TipTextView tipView;
    private InvitationPresenter presenter;
    private RelativeLayout titleLayout;

    UserP user;

    WeiXinPresenter weixinPresenter;

    /**
     * Both forwarding methods skip it while it is null.
     */
    WeiboSharePresenter shareHelper = null;

    private AdapterView.OnItemClickListener itemClickListener = new InvitationPrizeItemClickListener(this);
    
    private View.OnClickListener backListener = new InvitationPrizeClickListener(this);


    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_invitation_prize);
        super.onCreateContent(savedInstanceState);
        user = (UserP) getParam();

        // presenter must already exist here; either condition triggers the request.
        if (user == null || TextUtils.isEmpty(user.getInvite_url())) {
            presenter.requestInvitation();
        }

        gridView = (GridView) findViewById(R.id.gv_invitation);
        gridView.setAdapter(new InvitationPrizeAdapter(this, presenter));

        
        tipView = (TipTextView) findViewById(R.id.tv_tips);
        titleLayout = (RelativeLayout) findViewById(R.id.title_top);
        // The title height is known only after layout, so it is read in onGlobalLayout.
        titleLayout.getViewTreeObserver().addOnGlobalLayoutListener(this);
        // Replaces the shared flags with four false entries.
        MainActivity.featureFlags = new boolean[4];
    }
    
    @Override
    protected void addViewAction() {
        setTitle(R.string.invitation_prize);
        setLeftPic(R.drawable.icon_withe_title_back, backListener);
        gridView.setOnItemClickListener(itemClickListener);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        if (shareHelper != null) {
            shareHelper.handleShareResponse(intent);
        }
    }

    

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (shareHelper != null) {
            shareHelper.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Takes a string resource id, sets it as the tip text and shows the tip.
     */
    void setTipText(int id) {
        tipView.setText(id);
        tipView.showTip();
    }

    

    @Override
    protected Presenter getPresenter() {
        if (presenter == null) {
            presenter = new InvitationPresenter(this);
        }
        return presenter;
    }

    @Override
    public void onUserSelected(UserP user) {
        this.user = user;
    }

    /**
     * removeOnGlobalLayoutListener needs API 16, hence the lint suppression. The listener removes
     * itself on the first layout, so the tip view gets the title height once.
     */
    @SuppressLint("NewApi")
    @Override
    public void onGlobalLayout() {
        titleLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        tipView.setTitleHeight(titleLayout.getHeight());
    }

}
