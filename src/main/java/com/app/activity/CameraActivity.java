/*
 * Lets a subclass screen get a picture path from the camera or the photo album, delivered to a
 * ResultCallback<String>. Each public entry point lazily builds one shared CameraPresenter and
 * hands it the callback and class. It then either starts the camera or album request directly, or
 * shows a chooser: a full-screen popup menu or a list dialog. The chooser listeners in this
 * package call back through the cameraPresenter field, so a chooser must only be shown after the
 * presenter exists.
 */
package com.app.activity;

import android.app.AlertDialog;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.app.activity.iview.ICameraPresenterView;
import com.app.activity.presenter.CameraPresenter;
import com.app.api.ResultCallback;
import com.app.res.ArrayRes;
import com.app.res.IdRes;
import com.app.res.LayoutRes;
import com.app.res.StyleRes;
import com.app.ui.BaseWidget;

/**
 * 提供拍照和选择相册功能
 */
public abstract class CameraActivity extends KKBaseActivity implements ICameraPresenterView {


	protected final int CAMERA_STYLE_MENU = 0;
	protected final int CAMERA_STYLE_DIALOG = 1;
	/**
	 * Package-visible so the click listeners can reach it; it stays null until the first
	 * takePicture, selectAlbum or camera call.
	 */
	CameraPresenter cameraPresenter = null;

	@Override
	protected BaseWidget onCreateWidget() {
		return null;
	}
	
	/**
	 * Creates the presenter once and registers it through the base class setActivityResult. Later
	 * calls reuse the same instance, so a new request only replaces the earlier callback and class
	 * through setCallback.
	 */
	private void initPresenter(){
		if(cameraPresenter == null){
			cameraPresenter = new CameraPresenter(this, this);
			setActivityResult(cameraPresenter);
		}
	}
	
	/**
	 * desc:选择图片
	 * */
	public void takePicture(ResultCallback<String> callback,Class<?> cls,int style){
		initPresenter();
		cameraPresenter.setCallback(callback,cls);
		// A style value other than the two constants shows no chooser, but the callback has still
		// been stored.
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
		View parent = ((ViewGroup) this.findViewById(android.R.id.content))
				.getChildAt(0);
		
		View view = View.inflate(this, LayoutRes.camera_pop_menu, null);
		Button btnCamera = (Button) view.findViewById(IdRes.btn_camera_pop_camera);
		Button btnAlbum  = (Button) view.findViewById(IdRes.btn_camera_pop_album);
		Button btnCancel = (Button) view.findViewById(IdRes.btn_camera_pop_cancel);
		
		int width = getResources().getDisplayMetrics().widthPixels;
		int height= getResources().getDisplayMetrics().heightPixels;
		
		final PopupWindow popWindow = new PopupWindow(view, width, height);
		popWindow.setAnimationStyle(StyleRes.animation_camera_pop_menu);
		popWindow.setFocusable(true);
		popWindow.setOutsideTouchable(false);
		
		View.OnClickListener listener = new PopupMenuClickListener(this,btnCamera,btnAlbum,btnCancel,popWindow);
		
		btnCamera.setOnClickListener(listener);
		btnAlbum.setOnClickListener(listener);
		btnCancel.setOnClickListener(listener);
		
		popWindow.setBackgroundDrawable(new ColorDrawable(0x90000000));
		popWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		
	}
	
	/**
	 * desc:显示拍照dialog
	 * */
	public void showTakePictureDialog(){
		String [] items = this.getResources().getStringArray(ArrayRes.array_takepic);
		
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// Not cancelable, so the back key cannot close it; the user leaves only by choosing one of
		// the items.
		builder.setItems(items, new DialogClickListener(this))
		.setCancelable(false)
		.show();
	}
	
}
