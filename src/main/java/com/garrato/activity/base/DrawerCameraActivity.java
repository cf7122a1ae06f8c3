/*
 * Base for activities that obtain a picture: takePicture creates a CameraPresenter on first use,
 * registers the caller's callback, then shows either a bottom popup menu (mode 0) or a list dialog
 * (mode 1). Both routes call the presenter's camera or album methods, and the popup's normal
 * button goes to the subclass through onNormalPictureSelected. Successful results from
 * onActivityResult go to the presenter, which was registered as the activity-result handler when
 * it was created.
 */
package com.garrato.activity.base;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;

import com.app.activity.KKBaseActivity;
import com.app.activity.iview.IActivityResult;
import com.app.activity.iview.ICameraPresenterView;
import com.app.activity.presenter.CameraPresenter;
import com.app.api.ResultCallback;
import com.garrato.kaka.app.R;

public abstract class DrawerCameraActivity extends KKBaseActivity implements
		ICameraPresenterView {
	private IActivityResult activityResult;
	/**
	 * Mode values takePicture accepts: 0 shows the popup menu, 1 the list dialog.
	 */
	protected final int menuMode;
	protected final int dialogMode;
	CameraPresenter presenter;

	public DrawerCameraActivity() {
		this.menuMode = 0;
		this.dialogMode = 1;
		this.presenter = null;
		this.activityResult = null;
	}

	@Override
	protected void setActivityResult(final IActivityResult result) {
		this.activityResult = result;
	}

	/**
	 * Creates the presenter only on the first request, passes 1.0F to setBili, and registers it as
	 * activityResult so later results reach it.
	 */
	private void onRefresh() {
		if (this.presenter == null) {
			this.presenter = new CameraPresenter(this, this);
			this.presenter.setBili(1.0F);
			this.setActivityResult(this.presenter);
		}
	}

	public void takePicture(final ResultCallback<String> callback,
			final Class<?> type, final int mode) {
		this.onRefresh();
		this.presenter.setCallback(callback, type);
		// Any other mode shows nothing, though the callback has already been set.
		if (mode == 1) {
			this.showPickDialog();
		} else if (mode == 0) {
			this.showTakePictureMenu();
		}
	}

	@Override
	public void showTakePictureMenu() {
		final View layout = View.inflate(this,
				R.layout.camera_pop_menu_normal, null);
		final Button btnCamera = (Button) layout
				.findViewById(R.id.btn_camera_pop_camera);
		final Button btnAlbum = (Button) layout
				.findViewById(R.id.btn_camera_pop_album);
		final Button btnCancel = (Button) layout
				.findViewById(R.id.btn_camera_pop_cancel);
		final Button btnNormal = (Button) layout
				.findViewById(R.id.btn_camera_pop_normal);
		// The popup is sized to the full display and anchored at bottom centre, so it covers the
		// screen while shown.
		final int width = this.getResources().getDisplayMetrics().widthPixels;
		final int height = this.getResources().getDisplayMetrics().heightPixels;
		final PopupWindow menu = new PopupWindow(layout, width, height);
		menu.setAnimationStyle(R.style.animation_camera_pop_menu);
		menu.setFocusable(true);
		menu.setOutsideTouchable(false);
		final CameraPopupClickListener popupClickListener = new CameraPopupClickListener(
				this, btnCamera, btnAlbum, btnCancel, btnNormal, menu);
		btnCamera.setOnClickListener(popupClickListener);
		btnAlbum.setOnClickListener(popupClickListener);
		btnCancel.setOnClickListener(popupClickListener);
		btnNormal.setOnClickListener(popupClickListener);
		menu.setBackgroundDrawable(new ColorDrawable(
				-1879048192));
		menu.showAtLocation(layout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	/**
	 * Not cancelable, so back does not close it; it closes through an item, and the third item
	 * cancels it in CameraChoiceListener.
	 */
	public void showPickDialog() {
		final String[] inflater = this.getResources().getStringArray(
				R.array.array_takepic);
		new AlertDialog.Builder(this).setItems(inflater,
				new CameraChoiceListener(this)).setCancelable(false).show();
	}

	protected abstract void onNormalPictureSelected();

	@Override
	public void onActivityResult(final int requestCode, final int resultCode,
			final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK is forwarded, and nothing is forwarded before takePicture has created the
		// presenter.
		if ((resultCode == RESULT_OK) && (this.activityResult != null)) {
			this.activityResult.onActivityResult(requestCode, resultCode,
					data);
		}
	}
}
