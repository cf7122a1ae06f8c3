/*
 * Holds an upload's file path, source, extension, type, text and size. The type constants are
 * instance fields, so reading them needs an instance.
 */
package com.app.model.bean;

public class TokenB {
	public final String  TYPE_AVATAR = "avatar";
	public final String TYPE_BACKGROUND = "background";
	public final String TYPE_VIDEO = "video";
	
	public String filePath = "";
    public String from = "";
    public String ext = "";
    public  String type = "";
    public String content = "";
    public int width;
    public int height;
    
	
}
