/*
 * One report reason: a numeric type_id paired with its reason text, set through the two-argument
 * constructor or the setters. The no-argument constructor leaves type_id 0 and reason null.
 */
package com.app.model.protocol.bean;

public class ReportVideoType {
    private int type_id;
    private String reason;

    public ReportVideoType() {
    }

    public ReportVideoType(int type_id, String reason) {
        this.type_id = type_id;
        this.reason = reason;
    }

    public int getType_id() {
        return type_id;
    }

    public void setType_id(int type_id) {
        this.type_id = type_id;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

}
