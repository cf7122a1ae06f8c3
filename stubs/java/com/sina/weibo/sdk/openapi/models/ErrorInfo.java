/*
 * Stand-in for the Weibo SDK (com.sina.weibo.sdk): an open API error body
 * ({"error": ..., "error_code": ...}); text that is not such a body is kept as the error.
 */
package com.sina.weibo.sdk.openapi.models;

import org.json.JSONException;
import org.json.JSONObject;

public class ErrorInfo {
    private String error = "";
    private String errorCode = "";

    public static ErrorInfo parse(String json) {
        ErrorInfo info = new ErrorInfo();
        info.error = String.valueOf(json);
        if (json != null) {
            try {
                JSONObject object = new JSONObject(json);
                info.error = object.optString("error", "");
                info.errorCode = object.optString("error_code", "");
            } catch (JSONException e) {
                // not an error body: the text itself stays the error
            }
        }
        return info;
    }

    @Override
    public String toString() {
        return "error_code: " + errorCode + ", error: " + error;
    }
}
