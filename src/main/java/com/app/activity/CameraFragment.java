/*
 * Fragment counterpart of the camera and album picker: the same lazy CameraPresenter and entry
 * points, but built against the host activity. Its popup menu has a fourth button that hands
 * control to the subclass through setNormalImage. Results come back through onActivityResult,
 * which forwards successful ones to whatever IActivityResult was registered, normally the
 * presenter created in initPresenter. The chooser listeners read the cameraPresenter field, so the
 * menu or dialog must follow a call that has created it.
 */
package com.app.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;

import com.app.activity.iview.IActivityResult;
import com.app.activity.iview.ICameraPresenterView;
import com.app.activity.presenter.CameraPresenter;
import com.app.api.ResultCallback;
import com.app.res.ArrayRes;
import com.app.res.IdRes;
import com.app.res.LayoutRes;
import com.app.res.StyleRes;

/**
 * 提供拍照和选择相册功能
 */
public abstract class CameraFragment extends KKBaseFragment implements ICameraPresenterView {

	protected final int CAMERA_STYLE_MENU = 0;
	protected final int CAMERA_STYLE_DIALOG = 1;
	CameraPresenter cameraPresenter = null;
	/**
	 * Receiver for forwarded activity results; until initPresenter or a subclass sets it, it stays
	 * null and results are not passed on.
	 */
	private IActivityResult activityResult = null;
	
	protected void setActivityResult(IActivityResult activityResult){
		this.activityResult = activityResult;
	}
	
	private void initPresenter(){
		if(cameraPresenter == null){
			// Unlike the activity version, the second argument is the host activity, and
			// setBili(1.0F) is applied once when the presenter is created.
			cameraPresenter = new CameraPresenter(this, getActivity());
			cameraPresenter.setBili(1.0F);
			setActivityResult(cameraPresenter);
		}
	}
	
	/**
	 * desc:选择图片
	 * */
	public void takePicture(ResultCallback<String> callback,Class<?> cls,int style){
		initPresenter();
		cameraPresenter.setCallback(callback,cls);
		if(style == CAMERA_STYLE_DIALOG){
			showTakePictureDialog();
		}
		else if(style == CAMERA_STYLE_MENU){
			showTakePictureMenu();
		}
	}
	
	public void selectAlbum(ResultCallback<String> callback,Class<?> cls){
		initPresenter();
		cameraPresenter.setCallback(callback,cls);
		cameraPresenter.getPicFromAlbum();
	}
	
	public void camera(ResultCallback<String> callback,Class<?> cls){
		initPresenter();
		cameraPresenter.setCallback(callback,cls);
		cameraPresenter.getPicFromCamera();
	}
	
	/**
	 * desc:显示popwindow
	 * */
	@Override
	public void showTakePictureMenu(){
		
		View view = View.inflate(getActivity(), LayoutRes.camera_pop_menu_normal, null);
		Button btnCamera = (Button) view.findViewById(IdRes.btn_camera_pop_camera);
		Button btnAlbum  = (Button) view.findViewById(IdRes.btn_camera_pop_album);
		Button btnCancel = (Button) view.findViewById(IdRes.btn_camera_pop_cancel);
		Button btnNormal = (Button) view.findViewById(IdRes.btn_camera_pop_normal);
		int width = getResources().getDisplayMetrics().widthPixels;
		int height= getResources().getDisplayMetrics().heightPixels;
		
		final PopupWindow popWindow = new PopupWindow(view, width, height);
		popWindow.setAnimationStyle(StyleRes.animation_camera_pop_menu);
		popWindow.setFocusable(true);
		popWindow.setOutsideTouchable(false);
		
		View.OnClickListener listener = new FragmentPopupMenuClickListener(this,btnCamera,btnAlbum,btnCancel,btnNormal,popWindow);
		
		btnCamera.setOnClickListener(listener);
		btnAlbum.setOnClickListener(listener);
		btnCancel.setOnClickListener(listener);
		btnNormal.setOnClickListener(listener);
		
		popWindow.setBackgroundDrawable(new ColorDrawable(0x90000000));
		// Anchored on this fragment's root view, so getView() must be non-null, which means the
		// fragment's view has already been created.
		popWindow.showAtLocation(getView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}
	
	/**
	 * desc:显示拍照dialog
	 * */
	public void showTakePictureDialog(){
		String [] items = this.getResources().getStringArray(ArrayRes.array_takepic);
		
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setItems(items, new FragmentDialogClickListener(this))
		.setCancelable(false)
		.show();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed results never reach the presenter, and nothing is forwarded before a
		// receiver is registered.
		if(resultCode == Activity.RESULT_OK && activityResult != null){
			activityResult.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	
	/**
	 * Called when the popup menu's normal button is tapped; the subclass supplies what that choice
	 * does.
	 */
	protected abstract void setNormalImage();
	
}
