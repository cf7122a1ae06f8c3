/*
 * Reads the clicked view's tag, which must hold a Long id, and passes that id to the adapter's
 * dataSource.showChatUser.
 */
package com.garrato.adapter;

import android.view.View;

class ItemIdClickListener implements View.OnClickListener {
    final ChatAdapter adapter;

    ItemIdClickListener(ChatAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        long id=(Long)v.getTag();
        adapter.dataSource.showChatUser(id);
    }
}
