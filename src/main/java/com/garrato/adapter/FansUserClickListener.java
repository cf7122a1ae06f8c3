/*
 * Opens the user bound to a FansAdapter row by passing that user's id to the presenter's openUser
 * when the row is tapped.
 */
package com.garrato.adapter;

import android.view.View;

import com.app.model.protocol.bean.UserB;

class FansUserClickListener implements View.OnClickListener {
    final FansAdapter adapter;
    private final UserB user;

    FansUserClickListener(FansAdapter adapter, UserB user) {
        this.adapter = adapter;
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        adapter.presenter.openUser(user.getId());
    }
}
