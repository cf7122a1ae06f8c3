/*
 * Debounces search typing for AddFriendActivity: before each edit every runnable in the activity's
 * pendingTasks is removed from its handler, and after the edit a valid term queues one
 * EditTextPostRunnable on that handler.
 */
package com.garrato.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class AddFriendTextWatcher implements TextWatcher {
	final AddFriendActivity activity;
	
	AddFriendTextWatcher(AddFriendActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (TextUtils.isEmpty(activity.searchInput.getText().toString())) {
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		// Drop any pending search tasks before the search term changes.
		for (Runnable task : activity.pendingTasks) {
			activity.handler.removeCallbacks(task);
		}
		activity.pendingTasks.clear();
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Only schedule a delayed search when the keyword passes validation.
		String term = s.toString();
		if (activity.isValidKeyword(term)) {
			EditTextPostRunnable postRunnable = new EditTextPostRunnable(this, s);
			// 1000L is the delay in milliseconds; a keystroke inside that second cancels the run
			// in beforeTextChanged.
			activity.handler.postDelayed(postRunnable, 1000L);
			activity.pendingTasks.add(postRunnable);
		}
	}
}
