/*
 * When the callback delivers its string, stores it as the activity's head image URL. It then
 * parses the string as a Uri and shows it in the avatar view.
 */
package com.garrato.activity;

import android.net.Uri;

import com.app.api.ResultCallback;

class RegisterAvatarCallback extends ResultCallback<String>{
	
	final RegisterActivity activity;

	

	RegisterAvatarCallback(RegisterActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onResult(String data) {
		activity.headImageUrl = data;
		Uri uri = Uri.parse(data);
		activity.headImage.setImageURI(uri);
	}

}
