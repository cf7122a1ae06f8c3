/*
 * Stand-in for the QQ SDK (com.tencent.tauth): receives the outcome of a QQ call; onComplete gets
 * an org.json.JSONObject.
 */
package com.tencent.tauth;

public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
