/*
 * Gives each string resource a named int id, grouped by prefix such as camera_pop_, crop_,
 * net_unable_, notify_ and update_. The class keeps no state. Since the values are compile-time
 * constants, callers hold copies and must be rebuilt when an id here changes.
 */
package com.app.res;

/** app的String资源id
 */
public final class  StringRes {


	
	/**
	 * Fields up to update_title_default follow alphabetical name order rather than id order. For
	 * example, app_name at 2131492904 comes before camera_pop_album at 2131492886.
	 */
	public static final int app_name=2131492904;
	
	public static final int btn_open_net=2131492908;
	public static final int btn_open_net_cancel=2131492909;
	/**
	 * Within the camera_pop_ group the ids run camera 2131492885, album 2131492886, normal
	 * 2131492887 and cancel 2131492888, which differs from the listed order.
	 */
	public static final int camera_pop_album=2131492886;
	public static final int camera_pop_camera=2131492885;
	public static final int camera_pop_cancel=2131492888;
	public static final int camera_pop_normal=2131492887;
	public static final int crop_cancel=2131492891;
	public static final int crop_loding=2131492892;
	public static final int crop_submit=2131492890;
	public static final int crop_title=2131492889;
	public static final int dialog_title_err_net=2131492907;
	public static final int error_request_fail=2131492905;
	public static final int net_unable=2131492906;
	public static final int net_unable_open_net_success=2131492912;
	public static final int net_unable_open_netsetting=2131492913;
	public static final int net_unable_open_netsetting_onpage=2131492914;
	public static final int net_unable_opening_net=2131492911;
	public static final int net_unable_prompt=2131492910;
	public static final int notify_down=2131492895;
	public static final int notify_down_fail=2131492896;
	public static final int notify_down_install=2131492898;
	public static final int notify_down_success=2131492897;
	public static final int notify_new_comment=2131492902;
	public static final int notify_new_message=2131492900;
	public static final int notify_new_messages=2131492901;
	public static final int notify_new_reward=2131492903;
	public static final int notify_time_minute=2131492893;
	public static final int notify_time_second=2131492894;
	public static final int notify_you_have_new_message=2131492899;
	public static final int text_cancle=2131492926;
	public static final int text_ok=2131492925;
	public static final int txt_buy_vip=2131492923;
	public static final int txt_vipServer_power=2131492924;
	public static final int update_ignore=2131492922;
	public static final int update_install=2131492919;
	public static final int update_now=2131492920;
	public static final int update_title=2131492916;
	public static final int update_title_default=2131492915;

	/**
	 * These three update_ fields sit outside the alphabetical run above. Their ids 2131492917,
	 * 2131492918 and 2131492921 interleave with the update_ values listed earlier.
	 */
	public static final int update_title_down=2131492917;
	public static final int update_fail=2131492918;
	public static final int update_down_success=2131492921;

	
	/**
	 * The constructor builds an object with no fields.
	 */
	public StringRes() {
    }
}
