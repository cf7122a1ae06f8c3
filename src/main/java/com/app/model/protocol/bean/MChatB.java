/*
 * Stores one chat message as an ORMLite row. Only annotated fields are stored, so the string type
 * is not persisted and msgType is. Call toMsgType before saving and toType after loading to keep
 * the two in step.
 */
package com.app.model.protocol.bean;

import com.j256.ormlite.field.DatabaseField;

public class MChatB {
    @DatabaseField(generatedId = true)
    public int cid = 0;
    @DatabaseField(index = true)
    public long user_id = 0;
    @DatabaseField(index = true)
    public String id = "";
    @DatabaseField
    public long sender_id;
    public long receiver_id;
    @DatabaseField
    public String content = "";
    @DatabaseField(index = true)
    public int created_at = 0;
    public boolean accepted = false;
    public String type = "";
    @DatabaseField
    public int msgType = -1;

    // maps the MIME-like type string to the stored message type
    public void toMsgType() {
        // An unrecognised type string leaves msgType as it was, -1 by default. If type has been
        // set to null, equals throws NullPointerException.
        if (type.equals("text/plain")) {
            msgType = 1;
        } else if (type.equals("jpeg/image")) {
            msgType = 2;
        } else if (type.equals("gif/image")) {
            msgType = 3;
        } else if (type.equals("json/text")) {
            msgType = 4;
        }
    }

    /**
     * The reverse of toMsgType: codes 1 to 4 restore the string type, and any other code, such as
     * -1, leaves type unchanged.
     */
    public void toType() {
        if (msgType == 1) {
            type = "text/plain";
        } else if (msgType == 2) {
            type = "jpeg/image";
        } else if (msgType == 3) {
            type = "gif/image";
        } else if (msgType == 4) {
            type = "json/text";
        }
    }
}
