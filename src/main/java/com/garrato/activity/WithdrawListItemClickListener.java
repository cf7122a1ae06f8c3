/*
 * List item handler on the withdraw screen; it opens WithdrawRecordActivity only when the clicked
 * position equals the activity's retryCount, and other rows do nothing.
 */
package com.garrato.activity;

import android.view.View;
import android.widget.AdapterView;

class WithdrawListItemClickListener implements AdapterView.OnItemClickListener {
    final WithdrawActivity activity;

    WithdrawListItemClickListener(WithdrawActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        if (position==activity.retryCount) {
            activity.goTo(WithdrawRecordActivity.class);
        }
    }
}
