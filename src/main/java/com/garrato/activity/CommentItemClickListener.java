/*
 * Turns a tap on a comment row into a reply target for a logged-in user, and sends a logged-out
 * user to login. The stored replyId is what the send button later checks.
 */
package com.garrato.activity;

import android.view.View;
import android.widget.AdapterView;

import com.app.model.protocol.bean.Comment;

class CommentItemClickListener implements AdapterView.OnItemClickListener {
  final PlayVideoActivity activity;
  
  CommentItemClickListener(final PlayVideoActivity activity) {
    this.activity = activity;
  }
  
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    if (this.activity.presenter.isLoggedIn()) {
      // List positions run one ahead of the presenter's comment indexes, so position 1 fetches
      // comment 0.
      final Comment comment = this.activity.presenter.getComment(position - 1);
      if (comment == null) return;
      // A comment whose video id and id are both zero is skipped, and replyId keeps its old value.
      if (comment.getVideo_id() == 0 && comment.getId() == 0) return;
      this.activity.commentInput.setHint("回复给:" + comment.getUser_nickname());
      this.activity.focusCommentInput();
      this.activity.replyId = comment.getId();
    } else {
      this.activity.goToLogin();
    }
  }
}
