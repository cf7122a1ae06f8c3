/*
 * Sends chat and push requests through HTTPCaller. Each method builds a URL from an API path
 * through AppContext and collects form fields. It then hands these, with the shared AppContext
 * headers and the caller's callback, to a POST whose response type matches the callback. Results
 * reach only the callback, and one lazily created instance serves all callers.
 */
package com.app.api.request;

import android.text.TextUtils;

import com.app.api.MessageApi;
import com.app.api.ResultCallback;
import com.app.model.AppContext;
import com.app.model.net.HTTPCaller;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.SendPrivateMessage;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class ChatApi implements MessageApi {
    private static ChatApi instance;

    private ChatApi() {
        super();
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static MessageApi getInstance() {
        if (null == instance) {
            instance = new ChatApi();
        }
        return instance;
    }


    @Override
    public void sendPrivateMessage(long receiverId, String type,
                                   String content, ResultCallback<SendPrivateMessage> callback) {
        String url = AppContext.getInstance().buildUrl("/api/chats/create");

        List<BasicNameValuePair> formparams = new ArrayList<BasicNameValuePair>();
        // receiverId is sent as its decimal text, so 42 becomes "42".
        formparams.add(new BasicNameValuePair("receiver_id", String
                .valueOf(receiverId)));
        formparams.add(new BasicNameValuePair("type", type));
        formparams.add(new BasicNameValuePair("content", content));


        HTTPCaller.Instance().post(SendPrivateMessage.class, "create", url,
                AppContext.getInstance().getHeaders(), formparams, callback);
    }

    @Override
    public void deleteChat(long userId, String lastChatId,
                            ResultCallback<GeneralResultP> callback) {
        String url = AppContext.getInstance().buildUrl("/api/chats/delete");

        List<BasicNameValuePair> formparams = new ArrayList<BasicNameValuePair>();
        // A zero userId leaves receiver_id out, and a null or empty lastChatId leaves chat_id out,
        // so a call with 0 and null posts no fields at all.
        if (0 != userId) {
            formparams.add(new BasicNameValuePair("receiver_id", String
                    .valueOf(userId)));
        }
        if (!TextUtils.isEmpty(lastChatId)) {
            formparams.add(new BasicNameValuePair("chat_id", lastChatId));
        }

        HTTPCaller.Instance().post(GeneralResultP.class, "delete", url,
                AppContext.getInstance().getHeaders(), formparams, callback);
    }

    @Override
    public void acceptChats(long receiverId, String lastChatId,
                              ResultCallback<GeneralResultP> callback) {
        String url = AppContext.getInstance().buildUrl("/api/chats/accept");

        List<BasicNameValuePair> formparams = new ArrayList<BasicNameValuePair>();
        // Unlike deleteChat, both fields are always sent, whatever their values.
        formparams.add(new BasicNameValuePair("receiver_id", String
                .valueOf(receiverId)));
        formparams.add(new BasicNameValuePair("last_chat_id", lastChatId));

        HTTPCaller.Instance().post(GeneralResultP.class, "accept", url,
                AppContext.getInstance().getHeaders(), formparams, callback);

    }

    @Override
    public void confirmPushes(String ids, ResultCallback<GeneralResultP> callback) {
        String url = AppContext.getInstance().buildUrl("/api/push/confirm");

        List<BasicNameValuePair> formparams = new ArrayList<BasicNameValuePair>();
        // ids goes out as one field exactly as given; any joining of several ids is up to the
        // caller.
        formparams.add(new BasicNameValuePair("ids", ids));
        HTTPCaller.Instance().post(GeneralResultP.class, "pushAccept", url,
                AppContext.getInstance().getHeaders(), formparams, callback);
    }

    @Override
    public void clearPending(String ids, ResultCallback<GeneralResultP> callback) {
        // Sends the same endpoint, fields and tag as confirmPushes.
        confirmPushes(ids, callback);
    }
}
