/*
 * Phone-binding screen: it shows the bound mobile number from MobileAuthPresenter and a row that
 * opens SecurityMobileActivity with request code 451. The row is hidden at start when the
 * presenter reports the mobile as authenticated. showMobiles makes it visible again when no number
 * is bound. A successful return from request 451 reloads the number and hides the row.
 */
package com.garrato.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.app.activity.KKBaseActivity;
import com.app.activity.persenter.Presenter;
import com.app.model.protocol.bean.Mobiles;
import com.garrato.callback.MobileView;
import com.garrato.kaka.app.R;
import com.garrato.presenter.MobileAuthPresenter;

/**
 * 绑定手机
 * 
 */
public class BindPhoneActivity extends KKBaseActivity implements View.OnClickListener, MobileView{

	private View changeBindingLayout;
	private TextView phoneText;

	private MobileAuthPresenter presenter;
	
	
	@Override
	protected void onCreateContent(Bundle savedInstanceState) {
		tips = false;
		setContentView(R.layout.activity_bindphone);
		super.onCreateContent(savedInstanceState);
		setTitle(R.string.security_binding_cell_phone);
		changeBindingLayout = findViewById(R.id.layout_change_binding_phone);
		// Visibility is decided from the presenter before any mobile info loads, and showMobiles
		// may show the row later.
		if (presenter.isMobileAuthed())
			changeBindingLayout.setVisibility(View.GONE);
		phoneText = (TextView) findViewById(R.id.txt_cell_phone);
		// The number starts blank and is set only when showMobiles receives a non-empty one.
		phoneText.setText("");
		presenter.loadMobileInfo();//最新手机和是否去认证情况
	}

	@Override
	protected void addViewAction() {
		super.addViewAction();
		this.setLeftPic(R.drawable.icon_withe_title_back, this);
		changeBindingLayout.setOnClickListener(this);
	}
	
	@Override
	protected Presenter getPresenter() {
		if (presenter == null) {
			presenter = new MobileAuthPresenter(this);
		}
		return presenter;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.view_top_left:
			finish();
			break;
		case R.id.layout_change_binding_phone:// 已绑定手机进去改变绑定,！没绑定，去绑定
			goToForResult(SecurityMobileActivity.class, null, 451);
			break;
		}
	}

	
	@Override
	public void showMobiles(Mobiles mobiles) {
		String mobile = mobiles.getMobile();
		// With an empty number, the row is forced visible and enabled, and the phone text keeps
		// whatever it showed before.
		if (TextUtils.isEmpty(mobile)) {// 未绑定手机
			changeBindingLayout.setVisibility(View.VISIBLE);
			changeBindingLayout.setEnabled(true);
		} else {
			phoneText.setText(mobile);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 451 && resultCode == RESULT_OK) {
			presenter.loadMobileInfo();
			changeBindingLayout.setVisibility(View.GONE);
		}
		// The base handler runs for every result, after this screen handles request 451.
		super.onActivityResult(requestCode, resultCode, data);
	}
	
}
