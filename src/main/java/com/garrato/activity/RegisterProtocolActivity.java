/*
 * Shows the registration protocol layout with a title and a back button that closes the screen.
 */
package com.garrato.activity;

import android.os.Bundle;
import android.view.View;

import com.app.activity.KKBaseActivity;
import com.garrato.kaka.app.R;

public class RegisterProtocolActivity extends KKBaseActivity {

	@Override
	protected void onCreateContent(Bundle savedInstanceState) {
		setContentView(R.layout.activity_registerprotocol);
		super.onCreateContent(savedInstanceState);
		setTitle(R.string.login_register_protocol);
		setLeftPic(R.drawable.icon_withe_title_back, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

}
