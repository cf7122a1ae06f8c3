/*
 * Debounces the search field through the activity's shared handler and its pendingTasks list.
 * Every edit first cancels the delayed tasks already queued. An edit that leaves a valid keyword
 * then queues a new task, which sends a what-2 message back to the same handler after one second.
 */
package com.garrato.activity;

import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;

/**
 * Searches one second after the last edit that leaves a valid keyword; each edit cancels the
 * search still waiting.
 */
class SearchTextWatcher implements TextWatcher {
    final SelectFollowUserChatActivity activity;

    SearchTextWatcher(SelectFollowUserChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Cancels every delayed task from earlier edits, so only the task from the latest edit can
        // still fire.
        for (Runnable task : activity.pendingTasks) {
            activity.handler.removeCallbacks(task);
        }
        activity.pendingTasks.clear();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(final Editable s) {
        // When checkSearchKey rejects the text, nothing is posted; the earlier task is already
        // cancelled, so no search runs.
        if (activity.checkSearchKey(s.toString())) {
            Runnable task = new Runnable() {
                @Override
                public void run() {
                    // The Editable is read when the task runs, one second later, not when the task
                    // is posted.
                    Message msg = activity.handler.obtainMessage(2, s.toString());
                    activity.handler.sendMessage(msg);
                }
            };
            activity.handler.postDelayed(task, 1000L);
            // Kept so that the next beforeTextChanged can remove it.
            activity.pendingTasks.add(task);
        }
    }
}
