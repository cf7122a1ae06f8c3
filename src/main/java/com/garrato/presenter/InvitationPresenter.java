/*
 * Backs the invitation screen. It builds a fixed list of six share targets, each an icon and label
 * pair, which the view reads by position. It also asks the user API for user details;
 * InviteCallback receives the reply, saves the user and hands it to the view.
 */
package com.garrato.presenter;

import com.app.activity.persenter.Presenter;
import com.app.api.ApiFactory;
import com.app.api.UserApi;
import com.app.ui.ViewCallback;
import com.garrato.beans.SizeBean;
import com.garrato.callback.UserSelectView;
import com.garrato.kaka.app.R;

import java.util.ArrayList;
import java.util.List;

public class InvitationPresenter extends Presenter {
	
	UserApi dataManager = null;
	private List<SizeBean> shareItems;
	UserSelectView view;

	public InvitationPresenter(UserSelectView view) {
		this.view = view;
        shareItems = new ArrayList<SizeBean>();
        if (dataManager == null) {
            dataManager = ApiFactory.getUserApi();
		}
		initItems();
	}

	private void initItems() {
		shareItems.add(new SizeBean(R.drawable.icon_invitation_weixin_friend_circle, R.string.weixin_friend_circle));
		shareItems.add(new SizeBean(R.drawable.icon_invitation_weixin_friend, R.string.weixin_friend));
		shareItems.add(new SizeBean(R.drawable.icon_invitation_qq_friend, R.string.qq_friend));
		shareItems.add(new SizeBean(R.drawable.icon_invitation_qq_zone, R.string.qq_zone));
		shareItems.add(new SizeBean(R.drawable.icon_invitation_sina, R.string.sina_weibo));
		shareItems.add(new SizeBean(R.drawable.icon_invitation_copy_url, R.string.copy_url));
    }
	
	public void requestInvitation(){
		dataManager.getUserDetail("", new InviteCallback(this));
	}

	@Override
	public ViewCallback getIView() {
		return view;
	}
	
	public List<SizeBean> getShareItems(){
		return shareItems;
	}
	
	/**
	 * Returns null only when the list is empty. Otherwise position must be within 0 to 5, the six
	 * items added by initItems, or get throws.
	 */
	public SizeBean getShareItem(int position){
		return (shareItems.size() > 0 ? shareItems.get(position) : null);
	}
}
