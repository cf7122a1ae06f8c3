/*
 * Static defaults that KKApplication copies into AppSettings at startup; changing them after
 * onCreate does not alter the settings already built.
 */
package com.garrato.kaka.app;

public class AppConfig {
	public static  boolean enabled=false;
	public static  String thirdPartyApps="Weixin,AlipaySdk";
	public static  String extraInfo="";
	public static  String configValue= "aHR0cHM6Ly9hcGkua2FrYXNoaXBpbi5jb20=";
	public static  int pushMode=1;
	public static int pushOption=-1;
	public static  String appKey="YOUR_APP_KEY";
}
