/*
 * Click listener holding an AdvEditorActivity whose onClick body is empty, so clicks on its view
 * have no effect.
 */
package com.garrato.activity;

import android.view.View;

class AdvEditorEmptyClickListener implements View.OnClickListener {
    final AdvEditorActivity activity;

	AdvEditorEmptyClickListener(AdvEditorActivity activity) {
        this.activity = activity;
    }
	@Override
	public void onClick(View v) {
	}
}
