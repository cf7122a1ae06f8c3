/*
 * Friend search screen: a pull-to-refresh list of users backed by an AddFriendAdapter, with a
 * search field whose text changes go to AddFriendTextWatcher. The AddFriendPresenter is built
 * lazily with this activity and a shared AddFriendHandler. It calls back refreshUsers, which only
 * tells the adapter its data changed. Click, item-click and refresh handling live in separate
 * listener classes that receive this activity and use its package-visible fields and helpers, such
 * as openUserProfile and isValidKeyword.
 */
package com.garrato.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.app.activity.KKBaseActivity;
import com.app.activity.persenter.ImagePresenter;
import com.app.activity.persenter.Presenter;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garrato.param.IdentityForm;
import com.garrato.callback.AddFriendView;
import com.garrato.kaka.app.R;
import com.garrato.presenter.AddFriendPresenter;

import java.util.ArrayList;
import java.util.List;

public class AddFriendActivity extends KKBaseActivity implements AddFriendView {

	EditText searchInput;
	PullToRefreshListView resultList;
	private ImageView clearButton;
	private LinearLayout searchLayout;
	AddFriendPresenter presenter;
	ImagePresenter imagePresenter;
	private AddFriendAdapter resultAdapter;
	List<Runnable> pendingTasks = new ArrayList<Runnable>();
	/**
	 * Built once with this activity, and passed into the presenter when getPresenter first creates
	 * it.
	 */
	Handler handler = new AddFriendHandler(this);

	private AdapterView.OnItemClickListener itemClickListener = new AddFriendItemClickListener(
			this);

	private View.OnClickListener clickListener = new AddFriendClickListener(this);

	private TextWatcher textWatcher = new AddFriendTextWatcher(this);

	@Override
	protected Presenter getPresenter() {
		if (presenter == null) {
			presenter = new AddFriendPresenter(this, handler);
		}
		return presenter;
	}

	@Override
	protected void onCreateContent(Bundle savedInstanceState) {
		setContentView(R.layout.activity_add_friend);
		super.onCreateContent(savedInstanceState);
		searchLayout = (LinearLayout) findViewById(R.id.linear_search);
		searchInput = (EditText) findViewById(R.id.edtTxt_search);
		searchInput.addTextChangedListener(textWatcher);
		// Image helper built with the default avatar drawable.
		this.imagePresenter = new ImagePresenter(R.drawable.avatar_default);
		clearButton = (ImageView) this.findViewById(R.id.imgView_clear);
		resultList = (PullToRefreshListView) findViewById(R.id.prl_add_friend);
		resultList.setShowIndicator(false);
		resultAdapter = new AddFriendAdapter(AddFriendActivity.this);
		resultList.setAdapter(resultAdapter);
		// Loading starts only after the adapter is attached, so the first refreshUsers() call has an
		// adapter to refresh.
		presenter.refreshUsers();
	}

	@Override
	protected void addViewAction() {
		super.addViewAction();
		setTitle(R.string.add_friend);
		setLeftPic(R.drawable.icon_withe_title_back, clickListener);
		clearButton.setOnClickListener(clickListener);
		searchLayout.setOnClickListener(clickListener);
		resultList.setOnRefreshListener(new AddFriendRefreshListener(this));
		resultList.setOnItemClickListener(itemClickListener);
	}

	/**
	 * Opens the own-profile screen when the presenter says the id belongs to the current user;
	 * otherwise opens the user center with the id wrapped in an IdentityForm.
	 */
	void openUserProfile(long userid) {
		if (presenter.isCurrentUser(userid))
			goTo(PersonalActivity.class);
		else
			goTo(UserCenterActivity.class, new IdentityForm(userid));
	}

	boolean isValidKeyword(String keyword) {
		boolean isValid = false;
		if (TextUtils.isEmpty(keyword))
			showToast(R.string.search_no_input);
		else if (!keyword
				.matches("([a-z]|[A-Z]|[0-9]|[\\u4e00-\\u9fa5])+"))
			showToast(R.string.search_key_error);
		else
			isValid = true;
		return isValid;
	}

	@Override
	public void refreshUsers() {
		resultAdapter.notifyDataSetChanged();
	}
}
