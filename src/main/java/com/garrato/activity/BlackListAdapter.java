/*
 * Shows the activity's users list with avatar, nickname and gender icons, and handles removal from
 * the blacklist. Each row gets a holder tag. The delete icon carries its user as its tag and is
 * handled by this adapter, which shows a confirm dialog whose positive button passes that user to
 * BlackListConfirmListener. A row tap opens the user's UserCenterActivity, and refresh notifies
 * the list only when the presenter reports users.
 */
package com.garrato.activity;

import android.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.activity.persenter.ImagePresenter;
import com.app.model.protocol.bean.UserB;
import com.app.widget.CircleImageView;
import com.garrato.kaka.app.R;

import java.lang.reflect.Field;

public class BlackListAdapter extends BaseAdapter implements OnClickListener {

    /**
     * 布局转换器
     */
    private LayoutInflater inflater;

    final BlackListActivity activity;

    public BlackListAdapter(BlackListActivity activity) {
	this.activity = activity;
    }

    @Override
    public int getCount() {
	return activity.users.size();
    }

    @Override
    public Object getItem(int position) {
	return activity.users.get(position);
    }

    @Override
    public long getItemId(int position) {
	return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

	BlackListViewHolder tag = null;
	// A new ImagePresenter built with the default avatar drawable replaces activity.imagePresenter
	// on every row bind, and the inflater is fetched again each time.
	activity.imagePresenter = new ImagePresenter(R.drawable.avatar_default);
	inflater = activity.getLayoutInflater();
	if (convertView == null) {
	    tag = new BlackListViewHolder(this);
	    convertView = inflater.inflate(R.layout.item_blacklist, null);
	    tag.avatarView = (CircleImageView) convertView.findViewById(R.id.imgBtn_avatar);
	    tag.nicknameView = (TextView) convertView.findViewById(R.id.txt_blacklist_nickname);
	    tag.sexView = (ImageView) convertView.findViewById(R.id.setting_blacklist_sex);
	    tag.deleteButton = (ImageView) convertView.findViewById(R.id.btn_backlist_delete);
	    tag.genderView = (ImageView) convertView.findViewById(R.id.imgView_gender);
	    convertView.setTag(tag);
	} else {
	    tag = (BlackListViewHolder) convertView.getTag();
	}

	UserB obj = activity.users.get(position);
	// The delete icon's tag is overwritten with the current user on each bind, so on a recycled
	// row a click acts on the user now shown.
	tag.deleteButton.setTag(obj);

	// Sex 0 shows the female icon and any other value shows the male one; sexView below follows
	// the same rule.
	if (obj.getSex() == 0) {
	    tag.genderView.setImageResource(R.drawable.gender_list_female);
	} else {
	    tag.genderView.setImageResource(R.drawable.gender_list_male);
	}

	activity.imagePresenter.displayImageWithNoCache(obj.getAvatar_url(), tag.avatarView);
	tag.nicknameView.setText(obj.getNickname());

	tag.sexView.setImageResource(obj.getSex() == 0 ? (R.drawable.gender_list_female) : (R.drawable.gender_list_male));

	tag.deleteButton.setOnClickListener(this);

	// A new item listener is created on each bind so that a row tap targets this position's user.
	convertView.setOnClickListener(new BlackListItemClickListener(this, obj));

	return convertView;
    }

    @Override
    public void onClick(View v) {
	int id = v.getId();
	switch (id) {
	// 去掉黑名单
	case R.id.btn_backlist_delete:
	    final UserB user = (UserB) v.getTag();
	    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
	    builder.setMessage(R.string.blacklist_sure_remove_the_blacklist).setNegativeButton(R.string.cancel, new BlackListCancelListener(this))
		    .setPositiveButton(R.string.confirm, new BlackListConfirmListener(this, user));
	    AlertDialog dialog = builder.create();
	    dialog.show();

	    // Reflection reaches AlertDialog's private mAlert and its mMessageView to enlarge and
	    // centre the message. It runs after show(), and if a field is missing or access fails, the
	    // stack trace is only printed and the default style stays.
	    try {
		Field mAlert = AlertDialog.class.getDeclaredField("mAlert");
		mAlert.setAccessible(true);
		Object o = mAlert.get(dialog);
		Field mMessageView = o.getClass().getDeclaredField("mMessageView");
		mMessageView.setAccessible(true);
		TextView tv = (TextView) mMessageView.get(o);
		tv.setTextSize(19);
		tv.setPadding(0, 36, 0, 36);
		tv.setGravity(Gravity.CENTER);

	    } catch (NoSuchFieldException e) {
		e.printStackTrace();
	    } catch (IllegalAccessException e) {
		e.printStackTrace();
	    } catch (IllegalArgumentException e) {
		e.printStackTrace();
	    }

	    // getButton returns the dialog's buttons only once the dialog has been shown, which is why
	    // show() comes first.
	    Button btnPosition = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
	    btnPosition.setTextColor(activity.resources.getColor(R.color.mainColor));
	    btnPosition.setTextSize(18);
	    Button btnNevigate = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
	    btnNevigate.setTextColor(activity.resources.getColor(R.color.mainColor));
	    btnNevigate.setTextSize(18);

	    break;

	default:
	    break;
	}
    }

    public void refresh() {
	// The list is notified only when the presenter holds at least one user; a null or empty list
	// skips the notification.
	if (activity.presenter.getUsers() != null && activity.presenter.getUsers().size() > 0) {
	    this.notifyDataSetChanged();
	}
    }
}
