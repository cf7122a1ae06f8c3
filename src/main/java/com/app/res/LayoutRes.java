/*
 * Gives each layout a named int id as a compile-time constant. With no constructor declared, Java
 * supplies a public no-argument one.
 */
package com.app.res;

/** app的layout资源id
 */
public final class LayoutRes {

	/**
	 * Values ascend in field order with gaps, such as 2130903069 after 2130903051.
	 */
	public static final int activity_crop=2130903051;
	public static final int activity_photo=2130903069;
	public static final int app_download_notification=2130903106;
	public static final int camera_pop_menu=2130903107;
	public static final int camera_pop_menu_normal=2130903108;
	public static final int increment_popup_dialog=2130903132;
	public static final int notification=2130903178;
	public static final int notification_down=2130903179;
	public static final int notification_inc=2130903180;
	public static final int push_notify=2130903197;
	public static final int push_notify_bak=2130903198;
	public static final int title_top_base=2130903206;
	public static final int toast_msg=2130903210;
	public static final int update_dialog_down=2130903211;
	public static final int update_dialog_tip=2130903212;
}
