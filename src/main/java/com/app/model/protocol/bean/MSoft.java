/*
 * Plain holder of a numeric version code plus url, platform and action strings.
 */
package com.app.model.protocol.bean;

public class MSoft {
    public int version_code;
    public String url;
    public String platform;
    public String action;
}
