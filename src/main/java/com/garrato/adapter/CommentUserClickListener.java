/*
 * Click handler for a comment avatar: it keeps the comment it was made for and asks the adapter's
 * PlayPresenter to open that author's user center by user id.
 */
package com.garrato.adapter;

import android.view.View;

import com.app.model.protocol.bean.Comment;

class CommentUserClickListener implements View.OnClickListener{
    final CommentAdapter adapter;
    private final Comment comment;

    CommentUserClickListener(CommentAdapter adapter, Comment comment) {
        this.adapter = adapter;
        this.comment = comment;
    }


    @Override
    public void onClick(View arg0) {
        adapter.presenter.openUserCenter(comment.getUser_id());
    }
}
