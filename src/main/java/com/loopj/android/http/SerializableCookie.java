package com.loopj.android.http;

import java.io.Serializable;

import org.apache.http.cookie.Cookie;
import org.apache.http.impl.cookie.BasicClientCookie;

public class SerializableCookie implements Serializable {

    /**
     * Both fields are transient, so default serialization writes neither of them.
     */
    private transient final Cookie cookie;
    private transient BasicClientCookie clientCookie;

    public SerializableCookie(Cookie cookie) {
        this.cookie = cookie;
    }

    /**
     * 返回cookie
     * @return the client cookie if set, otherwise the original HttpClient cookie
     */
    public Cookie getCookie() {
        // Prefers clientCookie when set, otherwise returns the cookie given to the constructor.
        Cookie bestCookie = cookie;
        if (clientCookie != null) {
            bestCookie = clientCookie;
        }
        return bestCookie;
    }

}
