package com.app.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.app.activity.persenter.Presenter;
import com.app.activity.presenter.CameraPresenter;
import com.app.res.IdRes;
import com.app.res.LayoutRes;
import com.app.res.StringRes;
import com.app.util.AppUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * 图片裁剪
 * <p>
 * Shows the picture of the intent's data uri under a fixed frame; the user moves and pinches the
 * picture until the frame holds the part to keep. The frame keeps the ratio of the float extra
 * CameraPresenter.EXTRA_BILI (width / height; 0 uses the screen's shape). Submitting saves the
 * framed part as a JPEG in the cache and answers RESULT_OK with its path in
 * CameraPresenter.EXTRA_PATH; cancelling answers RESULT_CANCELED.
 */
public class CropActivity extends KKBaseActivity implements View.OnClickListener,
		View.OnTouchListener {

	/** The picture is decoded down to at most this many pixels on its longer side. */
	private static final int MAX_DECODE_SIZE = 2048;
	/** The saved picture is at most this many pixels on its longer side. */
	private static final int MAX_OUTPUT_SIZE = 1080;
	/** Part of the crop area the frame may take on each axis. */
	private static final float FRAME_SPACE = 0.9f;

	private ImageView imageView;
	private View frameView;
	private Bitmap bitmap = null;
	private final Matrix matrix = new Matrix();
	private final RectF frame = new RectF();
	private float bili = 0f;

	private ScaleGestureDetector scaleDetector;
	private float lastX;
	private float lastY;

	@Override
	protected Presenter getPresenter() {
		return null;
	}

	@Override
	protected void onCreateContent(Bundle savedInstanceState) {
		setContentView(LayoutRes.activity_crop);
		// The base looks the title view up, so the layout must be set first.
		super.onCreateContent(savedInstanceState);
		setTitle(StringRes.crop_title);
		setLeftText(StringRes.crop_cancel, this);
		setRightText(StringRes.crop_submit, this);

		imageView = (ImageView) findViewById(IdRes.img_crop);
		imageView.setScaleType(ImageView.ScaleType.MATRIX);
		imageView.setOnTouchListener(this);
		frameView = findViewById(IdRes.view_crop_frame);
		GradientDrawable border = new GradientDrawable();
		border.setColor(Color.TRANSPARENT);
		border.setStroke((int) AppUtils.dipToPx(this, 2), Color.WHITE);
		frameView.setBackgroundDrawable(border);
		scaleDetector = new ScaleGestureDetector(this, new ScaleListener());

		bili = getIntent().getFloatExtra(CameraPresenter.EXTRA_BILI, 0f);
		loadPicture(getIntent().getData());
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == IdRes.btn_top_left || id == IdRes.view_top_left) {
			setResult(RESULT_CANCELED);
			finish();
		} else if (id == IdRes.btn_top_right || id == IdRes.view_top_right) {
			submit();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		imageView.setImageDrawable(null);
		if (bitmap != null) {
			bitmap.recycle();
			bitmap = null;
		}
	}

	/**
	 * Decodes the picture off the main thread, then shows it framed.
	 */
	private void loadPicture(final Uri uri) {
		if (uri == null) {
			showToast(StringRes.error_request_fail);
			finish();
			return;
		}
		showProgress(StringRes.crop_loding);
		new Thread(new Runnable() {
			@Override
			public void run() {
				final Bitmap decoded = decode(uri);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						hideProgress();
						if (isFinishing()) {
							if (decoded != null) {
								decoded.recycle();
							}
						} else if (decoded == null) {
							showToast(StringRes.error_request_fail);
							finish();
						} else {
							bitmap = decoded;
							imageView.setImageBitmap(bitmap);
							// After layout, so the crop area has its size.
							imageView.post(new Runnable() {
								@Override
								public void run() {
									layoutFrame();
								}
							});
						}
					}
				});
			}
		}, "crop-decode").start();
	}

	private Bitmap decode(Uri uri) {
		try {
			BitmapFactory.Options bounds = new BitmapFactory.Options();
			bounds.inJustDecodeBounds = true;
			InputStream in = getContentResolver().openInputStream(uri);
			BitmapFactory.decodeStream(in, null, bounds);
			close(in);

			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inSampleSize = 1;
			while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > MAX_DECODE_SIZE) {
				options.inSampleSize *= 2;
			}
			in = getContentResolver().openInputStream(uri);
			Bitmap decoded = BitmapFactory.decodeStream(in, null, options);
			close(in);
			if (decoded == null) {
				return null;
			}
			int rotation = readRotation(uri);
			if (rotation != 0) {
				Matrix rotate = new Matrix();
				rotate.setRotate(rotation);
				Bitmap rotated = Bitmap.createBitmap(decoded, 0, 0, decoded.getWidth(),
						decoded.getHeight(), rotate, true);
				if (rotated != decoded) {
					decoded.recycle();
				}
				decoded = rotated;
			}
			return decoded;
		} catch (Exception e) {
			// IOException, or SecurityException for a uri this app may not read.
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * The rotation the camera stored in the picture's EXIF data, in degrees.
	 */
	private int readRotation(Uri uri) {
		InputStream in = null;
		try {
			ExifInterface exif;
			if ("file".equals(uri.getScheme())) {
				exif = new ExifInterface(uri.getPath());
			} else if (Build.VERSION.SDK_INT >= 24) {
				in = getContentResolver().openInputStream(uri);
				if (in == null) {
					return 0;
				}
				exif = new ExifInterface(in);
			} else {
				return 0;
			}
			switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL)) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				return 90;
			case ExifInterface.ORIENTATION_ROTATE_180:
				return 180;
			case ExifInterface.ORIENTATION_ROTATE_270:
				return 270;
			default:
				return 0;
			}
		} catch (IOException e) {
			return 0;
		} finally {
			close(in);
		}
	}

	private static void close(InputStream in) {
		if (in != null) {
			try {
				in.close();
			} catch (IOException e) {
				// nothing left to do
			}
		}
	}

	/**
	 * Sizes the frame to the ratio inside the crop area and fits the picture to it.
	 */
	private void layoutFrame() {
		if (bitmap == null) {
			return;
		}
		float areaWidth = imageView.getWidth();
		float areaHeight = imageView.getHeight();
		if (areaWidth <= 0 || areaHeight <= 0) {
			areaWidth = getResources().getDisplayMetrics().widthPixels;
			areaHeight = getResources().getDisplayMetrics().heightPixels;
		}
		float frameWidth = areaWidth * FRAME_SPACE;
		float frameHeight = areaHeight * FRAME_SPACE;
		if (bili > 0) {
			// The widest frame of that ratio that fits.
			if (frameWidth / bili <= frameHeight) {
				frameHeight = frameWidth / bili;
			} else {
				frameWidth = frameHeight * bili;
			}
		}
		float left = (areaWidth - frameWidth) / 2f;
		float top = (areaHeight - frameHeight) / 2f;
		frame.set(left, top, left + frameWidth, top + frameHeight);

		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) frameView.getLayoutParams();
		params.width = Math.round(frameWidth);
		params.height = Math.round(frameHeight);
		frameView.setLayoutParams(params);

		// Start with the picture just covering the frame, centred.
		float scale = Math.max(frameWidth / bitmap.getWidth(), frameHeight / bitmap.getHeight());
		matrix.setScale(scale, scale);
		matrix.postTranslate(frame.centerX() - bitmap.getWidth() * scale / 2f,
				frame.centerY() - bitmap.getHeight() * scale / 2f);
		keepFrameCovered();
	}

	/**
	 * Scales the picture up and moves it so that it covers the whole frame, then shows it.
	 */
	private void keepFrameCovered() {
		RectF shown = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
		matrix.mapRect(shown);
		float scale = Math.max(frame.width() / shown.width(), frame.height() / shown.height());
		if (scale > 1f) {
			matrix.postScale(scale, scale, frame.centerX(), frame.centerY());
			shown.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
			matrix.mapRect(shown);
		}
		float dx = 0;
		float dy = 0;
		if (shown.left > frame.left) {
			dx = frame.left - shown.left;
		} else if (shown.right < frame.right) {
			dx = frame.right - shown.right;
		}
		if (shown.top > frame.top) {
			dy = frame.top - shown.top;
		} else if (shown.bottom < frame.bottom) {
			dy = frame.bottom - shown.bottom;
		}
		matrix.postTranslate(dx, dy);
		imageView.setImageMatrix(matrix);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (bitmap == null || frame.isEmpty()) {
			return false;
		}
		scaleDetector.onTouchEvent(event);
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastX = event.getX();
			lastY = event.getY();
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
		case MotionEvent.ACTION_POINTER_UP:
			// Another finger came or went: continue dragging from the first one still down.
			int index = event.getActionIndex() == 0 && event.getPointerCount() > 1 ? 1 : 0;
			lastX = event.getX(index);
			lastY = event.getY(index);
			break;
		case MotionEvent.ACTION_MOVE:
			if (!scaleDetector.isInProgress()) {
				matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
				keepFrameCovered();
			}
			lastX = event.getX();
			lastY = event.getY();
			break;
		default:
			break;
		}
		return true;
	}

	private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
		@Override
		public boolean onScale(ScaleGestureDetector detector) {
			matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(),
					detector.getFocusX(), detector.getFocusY());
			keepFrameCovered();
			return true;
		}
	}

	/**
	 * Saves the framed part of the picture and answers with its path.
	 */
	private void submit() {
		if (bitmap == null || frame.isEmpty()) {
			return;
		}
		Matrix inverse = new Matrix();
		matrix.invert(inverse);
		RectF source = new RectF(frame);
		inverse.mapRect(source);
		Rect crop = new Rect(Math.round(source.left), Math.round(source.top),
				Math.round(source.right), Math.round(source.bottom));
		if (!crop.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight())) {
			return;
		}
		Matrix scale = new Matrix();
		float factor = Math.min(1f, (float) MAX_OUTPUT_SIZE / Math.max(crop.width(), crop.height()));
		scale.setScale(factor, factor);
		Bitmap cropped = Bitmap.createBitmap(bitmap, crop.left, crop.top, crop.width(),
				crop.height(), scale, true);

		// A new name each time: an ImageView given the same uri again would not reload it.
		File file = new File(new File(getCacheDir(), "crop"), "crop_" + System.currentTimeMillis()
				+ ".jpg");
		boolean saved = AppUtils.saveBitmap(file, cropped);
		if (cropped != bitmap) {
			cropped.recycle();
		}
		if (!saved) {
			showToast(StringRes.error_request_fail);
			return;
		}
		Intent data = new Intent();
		data.putExtra(CameraPresenter.EXTRA_PATH, file.getAbsolutePath());
		setResult(RESULT_OK, data);
		finish();
	}
}
