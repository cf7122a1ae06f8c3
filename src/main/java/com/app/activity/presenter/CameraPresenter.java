package com.app.activity.presenter;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.app.activity.iview.IActivityResult;
import com.app.activity.iview.ICameraPresenterView;
import com.app.api.ResultCallback;
import com.app.util.AppUtils;
import com.app.util.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 拍照/相册选图
 * <p>
 * Takes a photo or picks one from the gallery, passes it through the crop screen given to
 * setCallback (CropActivity) and hands the path of the resulting picture file to the callback.
 * The screen forwards its RESULT_OK activity results here (it is the screen's IActivityResult);
 * cancelled steps end the flow without a callback.
 * <p>
 * Contract with the crop screen: it is started with the picture as the intent's data uri and the
 * frame ratio as float extra {@link #EXTRA_BILI}, and answers RESULT_OK with the path of the
 * cropped file in string extra {@link #EXTRA_PATH}.
 */
public class CameraPresenter implements IActivityResult {

	/** Float extra for the crop screen: frame width divided by height, 0 for no fixed ratio. */
	public static final String EXTRA_BILI = "bili";
	/** String extra of the crop screen's result: the cropped picture file. */
	public static final String EXTRA_PATH = "path";

	private static final int REQUEST_TAKE_PIC = EActivityResult.AR_TAKE_PIC.getValue();
	private static final int REQUEST_CLIP_PIC = EActivityResult.AR_CLIP_PIC.getValue();
	private static final int REQUEST_SELECT_PIC = EActivityResult.AR_SELECT_PIC.getValue();

	private final ICameraPresenterView view;
	private final Activity activity;
	private ResultCallback<String> callback = null;
	private Class<?> cropClass = null;
	private float bili = 0f;
	/** The file the camera is asked to write. */
	private File photoFile = null;
	/** The request this presenter waits for, -1 for none; other screens' results are ignored. */
	private int pendingRequest = -1;

	public CameraPresenter(ICameraPresenterView view, Activity activity) {
		this.view = view;
		this.activity = activity;
	}

	/**
	 * 裁剪比例: width divided by height of the crop frame, e.g. 1.0 for a square. 0 (the
	 * default) leaves the frame to the crop screen's own shape.
	 */
	public void setBili(float bili) {
		this.bili = bili;
	}

	/**
	 * @param callback
	 *            receives the path of the final picture file
	 * @param cls
	 *            the crop screen, or null to take the picture uncropped
	 */
	public void setCallback(ResultCallback<String> callback, Class<?> cls) {
		this.callback = callback;
		this.cropClass = cls;
	}

	/**
	 * 拍照
	 */
	public void getPicFromCamera() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		photoFile = new File(new File(activity.getCacheDir(), "camera"), "camera.jpg");
		photoFile.getParentFile().mkdirs();
		photoFile.delete();
		Uri output = getPhotoUri(photoFile);
		if (output != null) {
			intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
			intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION
					| Intent.FLAG_GRANT_READ_URI_PERMISSION);
			grantToCamera(intent, output);
		}
		// Without an output uri the camera returns a small picture in the "data" extra.
		start(intent, REQUEST_TAKE_PIC);
	}

	/**
	 * 从相册选择
	 */
	public void getPicFromAlbum() {
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		start(intent, REQUEST_SELECT_PIC);
	}

	@Override
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode != pendingRequest) {
			return false;
		}
		pendingRequest = -1;
		if (resultCode != Activity.RESULT_OK) {
			return true;
		}
		if (requestCode == REQUEST_TAKE_PIC) {
			if (!photoFile.exists() || photoFile.length() == 0) {
				saveThumbnail(data);
			}
			if (photoFile.exists() && photoFile.length() > 0) {
				onPicture(Uri.fromFile(photoFile));
			}
		} else if (requestCode == REQUEST_SELECT_PIC) {
			if (data != null && data.getData() != null) {
				onPicture(data.getData());
			}
		} else if (requestCode == REQUEST_CLIP_PIC) {
			String path = data == null ? null : data.getStringExtra(EXTRA_PATH);
			if (path != null) {
				deliver(path);
			}
		}
		return true;
	}

	private void onPicture(Uri picture) {
		if (cropClass != null) {
			Intent intent = new Intent(activity, cropClass);
			intent.setData(picture);
			// A gallery uri is readable by this app only through the grant it came with.
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			intent.putExtra(EXTRA_BILI, bili);
			start(intent, REQUEST_CLIP_PIC);
		} else {
			File file = copyToFile(picture);
			if (file != null) {
				deliver(file.getAbsolutePath());
			}
		}
	}

	private void deliver(String path) {
		if (callback != null) {
			callback.onResult(path);
		}
	}

	private void start(Intent intent, int requestCode) {
		pendingRequest = requestCode;
		try {
			view.startActivityForResult(intent, requestCode);
		} catch (RuntimeException e) {
			// No camera or gallery app.
			pendingRequest = -1;
			if (LogUtil.enabled) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * A content uri for file through the app's FileProvider (authority package +
	 * ".fileprovider"), or null when the provider is not set up.
	 */
	private Uri getPhotoUri(File file) {
		try {
			return FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider",
					file);
		} catch (RuntimeException e) {
			if (LogUtil.enabled) {
				e.printStackTrace();
			}
			return null;
		}
	}

	/**
	 * The write grant rides on the intent's clip data from Android 5 on; older systems need it
	 * granted to each camera app.
	 */
	private void grantToCamera(Intent intent, Uri output) {
		if (Build.VERSION.SDK_INT >= 16) {
			intent.setClipData(ClipData.newRawUri("", output));
		}
		if (Build.VERSION.SDK_INT < 21) {
			for (ResolveInfo info : activity.getPackageManager().queryIntentActivities(intent,
					PackageManager.MATCH_DEFAULT_ONLY)) {
				activity.grantUriPermission(info.activityInfo.packageName, output,
						Intent.FLAG_GRANT_WRITE_URI_PERMISSION
								| Intent.FLAG_GRANT_READ_URI_PERMISSION);
			}
		}
	}

	private void saveThumbnail(Intent data) {
		Bundle extras = data == null ? null : data.getExtras();
		Object thumbnail = extras == null ? null : extras.get("data");
		if (thumbnail instanceof Bitmap) {
			AppUtils.saveBitmap(photoFile, (Bitmap) thumbnail);
		}
	}

	private File copyToFile(Uri picture) {
		File file = new File(new File(activity.getCacheDir(), "camera"), "picture_"
				+ System.currentTimeMillis() + ".jpg");
		file.getParentFile().mkdirs();
		InputStream in = null;
		OutputStream out = null;
		try {
			in = activity.getContentResolver().openInputStream(picture);
			if (in == null) {
				return null;
			}
			out = new FileOutputStream(file);
			byte[] buffer = new byte[8192];
			int count;
			while ((count = in.read(buffer)) != -1) {
				out.write(buffer, 0, count);
			}
			return file;
		} catch (IOException e) {
			e.printStackTrace();
			file.delete();
			return null;
		} finally {
			try {
				if (in != null) {
					in.close();
				}
				if (out != null) {
					out.close();
				}
			} catch (IOException e) {
				// nothing left to do
			}
		}
	}
}
