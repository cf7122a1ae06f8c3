/*
 * Stand-in for the Weibo SDK (com.sina.weibo.sdk): a user profile read from JSON.
 */
package com.sina.weibo.sdk.openapi.models;

import org.json.JSONException;
import org.json.JSONObject;

public class User {
    public String idstr;
    public String screen_name;
    public String gender;
    public String avatar_hd;

    /** Returns null when the text is not a JSON object. */
    public static User parse(String json) {
        try {
            JSONObject object = new JSONObject(json);
            User user = new User();
            user.idstr = object.optString("idstr", "");
            user.screen_name = object.optString("screen_name", "");
            user.gender = object.optString("gender", "n");
            user.avatar_hd = object.optString("avatar_hd", "");
            return user;
        } catch (JSONException e) {
            return null;
        }
    }
}
