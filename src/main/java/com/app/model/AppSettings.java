/*
 * Groups public, mutable configuration fields that are passed to AppContext.init, which reads
 * debugEnabled, appKey and iconUrl and fills channel when empty; LocationManager writes remark.
 */
package com.app.model;

import com.app.api.MessageListener;

public class AppSettings {
	/** 标题 */
	public String title = "";
	/** 副标题 */
	public String subtitle = "";
	/** Base64编码的基础地址 */
	public String iconUrl = "";
	public Class<?> targetClass = null;
	public String tag = "";
	public int requestCode = -1;
	/** 调试开关 */
	public boolean debugEnabled = false;
	/** 统计AppKey */
	public String appKey = "";
	/** 渠道名称 */
	public String channel = "";
	/** 网址 */
	public String url = "";
	public Class<?> nextClass = null;
	/** 状态 */
	public int state = 1;
	/** 最小版本 */
	public int minVersion = -1;
	/** 最大版本 */
	public int maxVersion = -1;
	/** 额外 */
	public MessageListener extra = null;

	/** 备用字段：定位后保存"经度,纬度" */
	public String remark = "";
}
