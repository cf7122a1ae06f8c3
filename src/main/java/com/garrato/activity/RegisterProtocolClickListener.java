/*
 * Closes the registration protocol screen on any click of the view it is attached to.
 */
package com.garrato.activity;

import android.view.View;

class RegisterProtocolClickListener implements View.OnClickListener{
	
	final RegisterProtocolActivity activity;

	RegisterProtocolClickListener(RegisterProtocolActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
