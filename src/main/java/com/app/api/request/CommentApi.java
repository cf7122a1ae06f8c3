/*
 * Sends comment requests for a video: creating, replying to, listing, reporting and deleting
 * comments. Each request is built from an API path through AppContext and sent by HTTPCaller with
 * the shared headers. Creating and replying use the same create endpoint and differ only by the
 * extra comment_id field. Listing is a GET whose page number comes from the previous result,
 * passed back in as a cursor.
 */
package com.app.api.request;

import com.app.api.ResultCallback;
import com.app.model.AppContext;
import com.app.model.net.HTTPCaller;
import com.app.model.protocol.CommentList;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.bean.Comment;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class CommentApi implements com.app.api.CommentApi {
    private static CommentApi instance;

    private CommentApi() {
        super();
    }

    /**
     * Lazily creates the single instance on the first call and then keeps returning it.
     */
    public static CommentApi getInstance() {
        if (instance == null) {
            instance = new CommentApi();
        }
        return instance;
    }

    @Override
    public void postComment(String vid, String cmt,
                            ResultCallback<Comment> callback) {
        String url = AppContext.getInstance().buildUrl("/api/comments/create");

        List<BasicNameValuePair> formparams = new ArrayList<BasicNameValuePair>();
        formparams.add(new BasicNameValuePair("video_id", vid));
        formparams.add(new BasicNameValuePair("content", cmt));

        HTTPCaller.Instance().post(Comment.class, "create", url,
                AppContext.getInstance().getHeaders(), formparams, callback);
    }

    @Override
    public void replyComment(String vid, String cid, String cmt,
                             ResultCallback<Comment> callback) {
        String url = AppContext.getInstance().buildUrl("/api/comments/create");

        List<BasicNameValuePair> formparams = new ArrayList<BasicNameValuePair>();
        // String.valueOf turns a null vid or cid into the text "null" rather than passing null, as
        // postComment would.
        formparams.add(new BasicNameValuePair("video_id", String.valueOf(vid)));
        formparams.add(new BasicNameValuePair("content", cmt));
        formparams.add(new BasicNameValuePair("comment_id", String
                .valueOf(cid)));

        HTTPCaller.Instance().post(Comment.class, "create", url,
                AppContext.getInstance().getHeaders(), formparams, callback);
    }

    @Override
    public void loadComments(CommentList cursor,
                             ResultCallback<CommentList> callback) {
        String url = AppContext.getInstance().buildUrl("/api/comments/list");
        // Page 1 is requested unless the cursor holds a comment list and a nonzero current page.
        int page = 1;

        if (cursor != null && cursor.getComments() != null
                && cursor.getCurrent_page() != 0) {
            // Requests the page after the cursor's, held at the total. Current 2 of 5 gives 3,
            // while current 5 of 5 gives 6, which is cut back to 5, so the last page is fetched
            // again.
            page = cursor.getCurrent_page() + 1;
            if (page >= cursor.getTotal_page()) {
                page = cursor.getTotal_page();
            }
        }

        // video_id and page travel as query parameters on the list URL rather than as form fields.
        url += "?video_id=" + cursor.getVideo_id() + "&page=" + page;

        HTTPCaller.Instance().get(CommentList.class, "getCommentList", url,
                AppContext.getInstance().getHeaders(), callback);
    }

    @Override
    public void complainComment(String vid, String cid,
                              ResultCallback<GeneralResultP> callback) {
        String url = AppContext.getInstance().buildUrl("/api/comments/complaint");

        List<BasicNameValuePair> formparams = new ArrayList<BasicNameValuePair>();
        // Reporting and deleting send the same two fields and the same tag, and differ only in
        // endpoint.
        formparams.add(new BasicNameValuePair("video_id", vid));
        formparams.add(new BasicNameValuePair("comment_id", cid));

        HTTPCaller.Instance().post(GeneralResultP.class, "complaint", url,
                AppContext.getInstance().getHeaders(), formparams, callback);

    }

    @Override
    public void deleteComment(String vid, String cid,
                            ResultCallback<GeneralResultP> callback) {
        String url = AppContext.getInstance().buildUrl("/api/comments/delete");

        List<BasicNameValuePair> formparams = new ArrayList<BasicNameValuePair>();
        formparams.add(new BasicNameValuePair("video_id", vid));
        formparams.add(new BasicNameValuePair("comment_id", cid));

        HTTPCaller.Instance().post(GeneralResultP.class, "complaint", url,
                AppContext.getInstance().getHeaders(), formparams, callback);
    }

}
