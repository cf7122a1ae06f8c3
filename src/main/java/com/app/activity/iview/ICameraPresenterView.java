package com.app.activity.iview;

import android.content.Intent;

/**
 * 拍照/相册页面接口: the screen (activity or fragment) CameraPresenter works for.
 */
public interface ICameraPresenterView {

	/**
	 * 显示拍照/相册菜单
	 */
	void showTakePictureMenu();

	/**
	 * Starts the camera, the gallery or the crop screen. The result must come back to the
	 * screen's onActivityResult, which hands RESULT_OK results to the presenter; Activity and
	 * Fragment both provide this method.
	 */
	void startActivityForResult(Intent intent, int requestCode);
}
