package com.garrato.activity;

import android.view.WindowManager;
import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {
	final AdvEditorActivity activity;

	PopupDismissListener(final AdvEditorActivity advEditorActivity) {
		this.activity = advEditorActivity;
	}

	@Override
	public void onDismiss() {
		// Restores full window opacity when the popup closes.
		final WindowManager.LayoutParams localLayoutParams = this.activity.getWindow().getAttributes();
		localLayoutParams.alpha = 1.0F;
		this.activity.getWindow().setAttributes(localLayoutParams);
	}
}
