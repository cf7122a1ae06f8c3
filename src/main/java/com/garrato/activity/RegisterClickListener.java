/*
 * Dispatches clicks on the registration screen. The register button submits, the top-left view
 * closes the screen, and the avatar starts picture taking with CropActivity and uploadCallback2.
 */
package com.garrato.activity;

import android.view.View;

import com.app.activity.CropActivity;
import com.garrato.kaka.app.R;

// 点击事件监听
class RegisterClickListener implements android.view.View.OnClickListener {

	final RegisterActivity activity;

	RegisterClickListener(RegisterActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_register:
			// 注册
			activity.submitRegister();
			break;
			
		case R.id.view_top_left:
			// 返回
			activity.finish();
			break;
			
		case R.id.iv_head_image:
			// 拍照或者打开相册
			activity.takePicture(activity.uploadCallback2, CropActivity.class,0);

			break;
		default:
			break;
		}
	}
}
