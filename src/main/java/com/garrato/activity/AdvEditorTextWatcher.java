package com.garrato.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.garrato.kaka.app.R;

class AdvEditorTextWatcher implements TextWatcher {
    final AdvEditorActivity activity;

    AdvEditorTextWatcher(AdvEditorActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Every text change pushes the current input to the top drawable on the UI thread,
        // and switches the send icon.
        new AdvEditorTextUpdateTask(this).run();
        activity.sendImageView.setImageResource(R.drawable.icon_send_color);
    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }
    @Override
    public void afterTextChanged(Editable s) {
    }
}
