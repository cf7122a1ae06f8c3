/*
 * When a background URL result arrives, hands it to PersonalActivity's presenter2 as an image
 * upload labeled background.
 */
package com.garrato.activity;

import com.app.api.ResultCallback;

class PersonalBackgroundCallback extends ResultCallback<String> {
	final PersonalActivity activity;
	
	PersonalBackgroundCallback(PersonalActivity activity) {
		this.activity = activity;
	}
	
    @Override
    public void onResult(String bgUrl) {
		activity.presenter2.uploadImage("background", bgUrl);
    }
}
