/*
 * Shows a private conversation with one partner, whose ChatUserB is read from the app controller's
 * temp data under "chatUserB". onCreateContent builds the message list, asks the ChatPresenter to
 * load the messages for the partner's user_id, and saves the partner. The presenter then calls
 * back through the ChatView methods to refresh the list, update the partner's name and avatar,
 * clear the input, toggle the send button or open a user's page. The title buttons, the send view
 * and the report popup's buttons all share one PrivateMessageClickListener. Pressing back reports
 * the conversation as read before the default key handling runs.
 */
package com.garrato.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.activity.KKBaseActivity;
import com.app.activity.persenter.Presenter;
import com.app.model.dao.bean.ChatUserB;
import com.garrato.adapter.ChatAdapter;
import com.garrato.callback.ChatView;
import com.garrato.kaka.app.R;
import com.garrato.param.IdentityForm;
import com.garrato.presenter.ChatPresenter;
import com.garrato.util.AppUtils;

/**
 * 私信详情
 */
public class PrivateMessageDetailActivity extends
		KKBaseActivity implements ChatView {

	/**
	 * Built on the first call to showReportPopup and reused afterwards.
	 */
	PopupWindow reportPopup;
	ChatUserB chatUser;
	ChatPresenter presenter;
    /**
     * A single listener, built with this activity, serves the left and right title buttons, the
     * send view and both popup buttons.
     */
    private View.OnClickListener clickListener = new PrivateMessageClickListener(this);

	private ListView messageList;
	private TextView sendView;

	private ChatAdapter adapter;
	private RelativeLayout emptyLayout;
	EditText inputEdit;
	@Override
	protected void onCreateContent(Bundle savedInstanceState) {
	    // The presenter is used here before this method assigns anything, so getPresenter must
	    // already have created it. If no partner is stored, the screen finishes before any view is
	    // looked up, and addViewAction then returns early because chatUser is null.
	    chatUser = (ChatUserB)presenter.getAppController().getTempData("chatUserB", true);
	    if (chatUser == null){
	        finish();
	        return;
	    }
	    
		AppUtils.initScreenMetrics(this);
		setContentView(R.layout.activity_private_message_detail);
		super.onCreateContent(savedInstanceState);
		inputEdit = (EditText) findViewById(R.id.et_input);
		inputEdit.setHint(R.string.send_private_message);
		sendView = (TextView) findViewById(R.id.tv_send_message);
		messageList = (ListView) findViewById(R.id.list_private_message);
		emptyLayout = (RelativeLayout) findViewById(R.id.rl_private_message_empty);
		// The adapter keeps the partner's avatar URL; showChatUser replaces it later when the name
		// or avatar changes.
		adapter = new ChatAdapter(this, presenter, chatUser.avatar_url);
		messageList.setAdapter(adapter);

		// Messages load for the partner's user_id, and only after that request is made is the
		// partner record saved.
		presenter.loadMessages(chatUser.user_id, true);
		presenter.saveChatUser(chatUser);
	}

	@Override
	protected void addViewAction() {
		super.addViewAction();
		if (chatUser == null) {
			return;
		}
		setTitle(chatUser.nick_name);
		setLeftPic(R.drawable.icon_withe_title_back, clickListener);
		setRightPic(R.drawable.icon_video_title_right_white, clickListener);
		sendView.setOnClickListener(clickListener);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // Only the down event of Back calls reportRead, so one press reports once; the key still
	    // goes on to the superclass.
	    if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
	        presenter.reportRead(chatUser.user_id);
	    }

		return super.onKeyDown(keyCode, event);
	}

    @Override
    protected Presenter getPresenter() {
        if (presenter == null) {
            presenter = new ChatPresenter(this);
        }
        return presenter;
    }

    @Override
    public void setSendClickable(boolean clickable) {
        sendView.setClickable(clickable);
    }

    @Override
    public void clearInput() {
        inputEdit.setText("");
    }

    @Override
    public void openUser(long targetUserId) {
        // Tapping your own avatar opens PersonalActivity. Any other user opens UserCenterActivity
        // for a result, with an IdentityForm carrying that user's id and the value 105, which is
        // also the request code.
        if (presenter.isSelf(targetUserId)) {
            // 自己点自己的头像
            goTo(PersonalActivity.class);
        } else {
            goToForResult(UserCenterActivity.class, new IdentityForm(targetUserId, 105), 105);
        }
    }

	/**
	 * 显示举报、拉黑弹窗
	 */
	final void showReportPopup() {
		if (reportPopup == null) {
			View contentView = getLayoutInflater().inflate(
					R.layout.pop_usercenter_report, null);
			reportPopup = new PopupWindow(contentView,
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			reportPopup.setAnimationStyle(R.style.PopAnimStyle);
			reportPopup.setOutsideTouchable(true);
			// With a background drawable set along with outside touch, a tap outside the
			// PopupWindow dismisses it.
			reportPopup.setBackgroundDrawable(new BitmapDrawable());
			contentView.findViewById(R.id.btn_pull_black).setOnClickListener(clickListener);
			contentView.findViewById(R.id.btn_cancel).setOnClickListener(clickListener);
		}

		// Each call toggles the popup: one that is showing is dismissed, and one that is hidden is
		// shown.
		if (reportPopup.isShowing()) {
			reportPopup.dismiss();
		} else {
			int[] location = new int[2];
			getBtnRight().getLocationOnScreen(location);
			// Measuring with 0, 0 (unspecified specs) gives the content's natural width before it
			// is shown, which the x position below needs.
			reportPopup.getContentView().measure(0, 0);
			int width = reportPopup.getContentView().getMeasuredWidth();
			// The popup's right edge lines up with the right title button's right edge, 2 px below
			// it. For example, a button at x 980 with width 100 and a popup width of 300 gives x =
			// 980 - 300 + 100 = 780.
			reportPopup.showAtLocation(getBtnRight(), Gravity.NO_GRAVITY, location[0] - width
					+ getBtnRight().getWidth(),
					location[1] + getBtnRight().getHeight() + 2);

		}
	}

    @Override
    public ChatUserB getChatUser() {
        return this.chatUser;
    }

	@Override
	public void showChatUser(String nickName, String avatarUrl) {
	    // The shared chatUser object is updated in place, so getChatUser returns the new name and
	    // avatar; the title and the list are refreshed to match.
	    chatUser.nick_name = nickName;
	    chatUser.avatar_url = avatarUrl;
        setTitle(nickName);
        adapter.setAvatarUrl(avatarUrl);
        adapter.notifyDataSetChanged();
	}

    @Override
    public void refreshMessages(boolean empty) {
        adapter.refresh();
        // 滚到最后一条
        messageList.setSelection(adapter.getCount() - 1);
        if (empty) {
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            emptyLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void refreshMessagesNoScroll(boolean empty) {
        // Same as refreshMessages but without scrolling to the last message, so the list keeps its
        // position.
        adapter.refresh();
        if (empty) {
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            emptyLayout.setVisibility(View.GONE);
        }
    }

}
