/*
 * Identity-card verification screen: it collects a real name and an id number. When both are
 * non-empty, it shows a progress dialog and passes them to an IdCardAuthPresenter built lazily in
 * getPresenter. The left title icon closes the screen.
 */
package com.garrato.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.app.activity.KKBaseActivity;
import com.app.activity.persenter.Presenter;
import com.garrato.callback.EmptyMarkerView;
import com.garrato.kaka.app.R;
import com.garrato.presenter.IdCardAuthPresenter;

/**
 * 身份证认证
 */
public class AuthenticationActivity extends KKBaseActivity implements View.OnClickListener, EmptyMarkerView{


	private EditText realNameInput,numberInput;
	private Button confirmBut;
	private IdCardAuthPresenter presenter;

	@Override
	protected void onCreateContent(Bundle savedInstanceState) {
		setContentView(R.layout.activity_authentication);
		super.onCreateContent(savedInstanceState);
		setTitle(R.string.security_authentication);
		confirmBut = (Button) findViewById(R.id.btn_confirm);
		realNameInput = (EditText) findViewById(R.id.edt_real_name);
		numberInput = (EditText) findViewById(R.id.edt_number);
	}

	@Override
	protected void addViewAction() {
		super.addViewAction();
		// This activity handles the left icon, matched in onClick by the view_top_left id.
		setLeftPic(R.drawable.icon_withe_title_back, this);
		confirmBut.setOnClickListener(this);
	}

	@Override
	protected Presenter getPresenter() {
		if (presenter == null) {
			presenter = new IdCardAuthPresenter(this);
		}
		return presenter;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.view_top_left:
			finish();
			break;
		case R.id.btn_confirm:

			// Values are not trimmed, so input made only of spaces counts as non-empty and is sent
			// as typed.
			String name =  realNameInput.getText().toString();
			String number = numberInput.getText().toString();
			// One toast covers either field being missing, and the break skips the request.
			if (TextUtils.isEmpty(name) || TextUtils.isEmpty(number)) {
				this.showToast(R.string.security_error_information);
				break;
			}
			this.showProgress(R.string.process_wait);
			presenter.verifyIdCard(name, number);
			break;
		}
	}

}
