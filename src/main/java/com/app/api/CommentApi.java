/*
 * Declares the comment requests. Each result comes back on the main thread through its
 * ResultCallback, with null for a failed connection or an unparsable reply, which the default
 * onResult drops before onSuccess.
 */
package com.app.api;

import com.app.model.protocol.CommentList;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.bean.Comment;

/**
 * 评论接口，由 com.app.api.request.CommentApi 实现
 */
public interface CommentApi {

	void postComment(String vid, String cmt, ResultCallback<Comment> callback);

	void replyComment(String vid, String cid, String cmt, ResultCallback<Comment> callback);

	void loadComments(CommentList cursor, ResultCallback<CommentList> callback);

	void complainComment(String vid, String cid, ResultCallback<GeneralResultP> callback);

	void deleteComment(String vid, String cid, ResultCallback<GeneralResultP> callback);
}
