/*
 * Forwards text submitted through a TextSubmitListener to PersonalActivity's presenter2 via
 * updateIntroduce.
 */
package com.garrato.activity;

import com.garrato.view.TextSubmitListener;

class PersonalSignatureCallback implements TextSubmitListener {
	final PersonalActivity activity;
	
	PersonalSignatureCallback(PersonalActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onSubmit(String content) {
		activity.presenter2.updateIntroduce(content);
	}
}
