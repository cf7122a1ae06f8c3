package com.app.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.app.api.BaseView;
import com.app.download.DownloadTask;
import com.app.model.protocol.UpdateP;
import com.app.res.StringRes;
import com.app.ui.ToastManager;
import com.app.util.AppUtils;
import com.app.util.VideoPaths;

import java.io.File;

/**
 * 更新提示框
 * <p>
 * Offers a new version on the current activity of the BaseView. "Update now" hands a
 * DownloadTask for the package to BaseView.startDownload: the message service downloads it
 * with a progress notification and opens the installer when it is complete. A forced update has
 * no "ignore" button and cannot be cancelled.
 */
public class UpdateDialogManager {

	private static UpdateDialogManager instance = null;
	private Dialog dialog = null;

	private UpdateDialogManager() {
	}

	public static UpdateDialogManager getInstance() {
		if (instance == null) {
			instance = new UpdateDialogManager();
		}
		return instance;
	}

	/**
	 * After the automatic update check: shows the dialog only when the server names a package to
	 * download (an empty url means the app is up to date).
	 */
	public void show(BaseView baseView, UpdateP update) {
		if (update != null && !TextUtils.isEmpty(update.url)) {
			showUpdateDialog(baseView, update);
		}
	}

	/**
	 * Shows the update dialog, replacing one that is still open. Nothing is shown without a
	 * current activity.
	 */
	public void showUpdateDialog(final BaseView baseView, final UpdateP update) {
		final Activity activity = baseView.getActivity();
		if (activity == null || activity.isFinishing() || update == null) {
			return;
		}
		dismiss();

		String title = TextUtils.isEmpty(update.version_name) ? activity
				.getString(StringRes.update_title_default) : activity.getString(StringRes.update_title)
				+ update.version_name;
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(title);
		if (!TextUtils.isEmpty(update.feature)) {
			builder.setMessage(update.feature);
		}
		builder.setCancelable(!update.force_update);
		builder.setPositiveButton(StringRes.update_now, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int which) {
				dialogInterface.dismiss();
				startDownload(activity, baseView, update);
			}
		});
		if (!update.force_update) {
			builder.setNegativeButton(StringRes.update_ignore, null);
		}
		dialog = builder.create();
		dialog.show();
	}

	private void startDownload(Activity activity, BaseView baseView, UpdateP update) {
		File file = VideoPaths.getFileDirFile(update.url);
		if (file == null) {
			// No storage to save the package to.
			ToastManager.getInstance().show(activity, activity.getString(StringRes.update_fail));
			return;
		}
		DownloadTask task = new DownloadTask(update.url, file.getAbsolutePath());
		String name = AppUtils.getAppName(activity);
		if (!TextUtils.isEmpty(update.version_name)) {
			name = name + " " + update.version_name;
		}
		task.setName(name);
		task.setIconRes(activity.getApplicationInfo().icon);
		task.setShowNotification(true);
		task.setAutoOpen(true);
		baseView.startDownload(task);
		ToastManager.getInstance().show(activity, activity.getString(StringRes.update_title_down));
	}

	private void dismiss() {
		if (dialog != null && dialog.isShowing()) {
			try {
				dialog.dismiss();
			} catch (Exception e) {
				// its activity is already gone
			}
		}
		dialog = null;
	}
}
