/*
 * Makes an HttpClient Cookie serializable by writing its fields by hand, since both cookie fields
 * are transient. writeObject stores name, value, comment, domain, expiry date, path, version and
 * secure flag in that order. readObject reads them back in the same order into a new
 * BasicClientCookie, which getCookie then returns in place of the original.
 */
package com.loopj.android.http;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Date;

import org.apache.http.cookie.Cookie;
import org.apache.http.impl.cookie.BasicClientCookie;

public class SerializableCookie implements Serializable {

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
        Cookie bestCookie = cookie;
        // After deserialization the transient cookie field is null, so the rebuilt clientCookie is
        // the one returned.
        if (clientCookie != null) {
            bestCookie = clientCookie;
        }
        return bestCookie;
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        Cookie c = getCookie();
        out.writeObject(c.getName());
        out.writeObject(c.getValue());
        out.writeObject(c.getComment());
        out.writeObject(c.getDomain());
        out.writeObject(c.getExpiryDate());
        out.writeObject(c.getPath());
        out.writeInt(c.getVersion());
        out.writeBoolean(c.isSecure());
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        // Reads must follow writeObject's order and types exactly; changing either side breaks
        // data serialized earlier.
        String name = (String) in.readObject();
        String value = (String) in.readObject();
        clientCookie = new BasicClientCookie(name, value);
        clientCookie.setComment((String) in.readObject());
        clientCookie.setDomain((String) in.readObject());
        clientCookie.setExpiryDate((Date) in.readObject());
        clientCookie.setPath((String) in.readObject());
        clientCookie.setVersion(in.readInt());
        clientCookie.setSecure(in.readBoolean());
    }

}
