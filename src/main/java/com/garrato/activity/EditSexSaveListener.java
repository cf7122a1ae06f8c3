/*
 * Returns the activity's current sex value under "sex" with RESULT_OK and closes the editor; no
 * check is applied, so whatever sex holds is sent.
 */
package com.garrato.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class EditSexSaveListener implements View.OnClickListener {
    final EditSexActivity activity;

    EditSexSaveListener(final EditSexActivity activity) {
        super();
        this.activity = activity;
    }

    public void onClick(final View view) {
        final Intent intent = new Intent();
        intent.putExtra("sex", this.activity.sex);
        this.activity.setResult(Activity.RESULT_OK, intent);
        this.activity.finish();
    }
}
