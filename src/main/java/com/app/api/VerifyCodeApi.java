/*
 * Declares one call that sends feedback text and reports a GeneralResultP to its callback.
 */
package com.app.api;

import com.app.model.protocol.GeneralResultP;

/**
 * 意见反馈接口，由 com.app.api.request.AccountManager 实现
 */
public interface VerifyCodeApi {

	void sendFeedback(String content, ResultCallback<GeneralResultP> callback);
}
