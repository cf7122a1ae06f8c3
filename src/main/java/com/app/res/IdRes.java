package com.app.res;

import com.garrato.kaka.app.R;

/** app的view id
 * <p>
 * The view ids the framework looks up, taken from the app's R so they always follow the
 * resource build. Every name is declared in res/values/ids.xml or in the layout that holds it.
 */
public final class IdRes {

	public static final int btn_camera_pop_album = R.id.btn_camera_pop_album;
	public static final int btn_camera_pop_camera = R.id.btn_camera_pop_camera;
	public static final int btn_camera_pop_cancel = R.id.btn_camera_pop_cancel;
	public static final int btn_camera_pop_normal = R.id.btn_camera_pop_normal;
	public static final int btn_top_left = R.id.btn_top_left;
	public static final int btn_top_right = R.id.btn_top_right;
	public static final int img_crop = R.id.img_crop;
	public static final int img_icon = R.id.img_icon;
	public static final int img_push_notify_avatar = R.id.img_push_notify_avatar;
	public static final int layout_title = R.id.layout_title;
	public static final int pgb_update_notification = R.id.pgb_update_notification;
	public static final int txt_download_name = R.id.txt_download_name;
	public static final int txt_push_notify_desc = R.id.txt_push_notify_desc;
	public static final int txt_push_notify_title = R.id.txt_push_notify_title;
	public static final int txt_push_notify_title_big = R.id.txt_push_notify_title_big;
	public static final int txt_toast_message = R.id.txt_toast_message;
	public static final int txt_top_center = R.id.txt_top_center;
	public static final int txt_update_notification_remaining_time = R.id.txt_update_notification_remaining_time;
	public static final int txt_update_notification_speed = R.id.txt_update_notification_speed;
	public static final int view_crop_frame = R.id.view_crop_frame;
	public static final int view_top_left = R.id.view_top_left;
	public static final int view_top_right = R.id.view_top_right;
}
