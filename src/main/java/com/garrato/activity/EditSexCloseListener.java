/*
 * Closes the sex editor without setting a result, so the chosen sex is not returned.
 */
package com.garrato.activity;

import android.view.View;

class EditSexCloseListener implements View.OnClickListener {
    final EditSexActivity activity;

    EditSexCloseListener(final EditSexActivity activity) {
        super();
        this.activity = activity;
    }

    public void onClick(final View view) {
        this.activity.finish();
    }
}
