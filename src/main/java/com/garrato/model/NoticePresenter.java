/*
 * Subscribes to MsgManager notices when built and removes only itself in onDestroy. Each notice
 * arrives through onValue, is posted to NoticeHandler as message 1 and shown by the view.
 * fetchNotice requests video details for a notice id, and VideoDetailCallback handles the reply.
 */
package com.garrato.model;

import android.os.Handler;

import com.app.activity.persenter.Presenter;
import com.app.api.ApiFactory;
import com.app.api.UserApi;
import com.app.api.VideoApi;
import com.app.model.protocol.bean.MNotice;
import com.app.msg.MsgListener;
import com.app.msg.MsgManager;
import com.app.ui.ViewCallback;
import com.garrato.callback.NoticeView;

public class NoticePresenter extends Presenter implements MsgListener<MNotice> {
	NoticeView view;
	private Handler handler;
	private VideoApi noticeModel = null;
	private UserApi dataModel;

	public NoticePresenter(NoticeView view) {
		this.view = view;
		handler = new NoticeHandler(this);
		dataModel=ApiFactory.getUserApi();
		noticeModel = ApiFactory.getVideoApi();
		// Assigned before addNoticeListener so that onDestroy unregisters from the same instance.
		messageCenter = MsgManager.getInstance();
		messageCenter.addNoticeListener(this);//监听新通知
	}
	public boolean isSignedIn() {
		return dataModel.isSessionValid();
	}
	
	public void fetchNotice(long last_notice_id) {
		noticeModel.getVideoDetail(String.valueOf(last_notice_id),
				new VideoDetailCallback(this));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		messageCenter.removeNoticeListener(this);//只是移除自己的监听器，不影响其他监听器
	}

	@Override
	public ViewCallback getIView() {
		return view;
	}
	// Message Center
	private MsgManager messageCenter;

	@Override
	public void onText(String text) {
	}
// 显示通知
	@Override
	public void onValue(MNotice notice) {
		// Posting through the handler makes showNotice run on the handler's Looper thread,
		// whichever thread delivers the notice.
		handler.obtainMessage(1, notice).sendToTarget();
	}
 
}
