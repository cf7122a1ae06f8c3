/*
 * Keeps the share text to at most 450 characters by trimming anything past that after each edit.
 */
package com.garrato.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 新浪微博分享text变化监听器
 *
 */
class WeiBoShareTextWatcher implements TextWatcher {
    final WeiBoShareActivity activity;

    WeiBoShareTextWatcher(WeiBoShareActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() > 450) {
            // The replace edits the same Editable and fires this watcher again, which then sees
            // 450 characters and makes no further change.
            s.replace(450, s.length(), "");
        }
    }
}
