package com.app.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形图片 (avatars): the image is scaled to fill the largest circle inside the padding, cut
 * to that circle and, after setBorder, ringed with a border. Works with every way of setting the
 * image (bitmap, resource, uri, drawable) and from XML.
 */
public class CircleImageView extends ImageView {

	private int borderColor = Color.WHITE;
	private int borderWidth = 0;

	private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
	private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Matrix shaderMatrix = new Matrix();
	private final Rect savedBounds = new Rect();

	/**
	 * Drawables other than bitmaps are drawn into this buffer, kept at the view's size.
	 */
	private Bitmap drawableBuffer = null;

	public CircleImageView(Context context) {
		super(context);
	}

	public CircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * 设置边框
	 * 
	 * @param color
	 *            边框颜色 (a color value, not a resource id)
	 * @param width
	 *            边框宽度 in pixels, 0 for none
	 */
	public void setBorder(int color, int width) {
		this.borderColor = color;
		this.borderWidth = width;
		invalidate();
	}

	/**
	 * The same as setBorder(color, width), under the short name some callers use.
	 */
	public void b(int color, int width) {
		setBorder(color, width);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Drawable drawable = getDrawable();
		int width = getWidth() - getPaddingLeft() - getPaddingRight();
		int height = getHeight() - getPaddingTop() - getPaddingBottom();
		if (drawable == null || width <= 0 || height <= 0) {
			return;
		}
		Bitmap bitmap = toBitmap(drawable, width, height);
		if (bitmap == null) {
			return;
		}

		float radius = Math.min(width, height) / 2f;
		float centerX = getPaddingLeft() + width / 2f;
		float centerY = getPaddingTop() + height / 2f;

		// Centre-crop the image onto the circle's square.
		float diameter = radius * 2;
		float scale = Math.max(diameter / bitmap.getWidth(), diameter / bitmap.getHeight());
		shaderMatrix.setScale(scale, scale);
		shaderMatrix.postTranslate(centerX - bitmap.getWidth() * scale / 2f,
				centerY - bitmap.getHeight() * scale / 2f);
		BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP,
				Shader.TileMode.CLAMP);
		shader.setLocalMatrix(shaderMatrix);
		bitmapPaint.setShader(shader);
		canvas.drawCircle(centerX, centerY, radius, bitmapPaint);

		if (borderWidth > 0) {
			borderPaint.setStyle(Paint.Style.STROKE);
			borderPaint.setColor(borderColor);
			borderPaint.setStrokeWidth(borderWidth);
			// The ring lies inside the circle, over the image's edge.
			canvas.drawCircle(centerX, centerY, radius - borderWidth / 2f, borderPaint);
		}
	}

	private Bitmap toBitmap(Drawable drawable, int width, int height) {
		if (drawable instanceof BitmapDrawable) {
			Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
			return bitmap == null || bitmap.isRecycled() ? null : bitmap;
		}
		if (drawableBuffer == null || drawableBuffer.getWidth() != width
				|| drawableBuffer.getHeight() != height) {
			drawableBuffer = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		}
		drawableBuffer.eraseColor(Color.TRANSPARENT);
		Canvas canvas = new Canvas(drawableBuffer);
		// The drawable's bounds belong to ImageView, so they are put back afterwards.
		drawable.copyBounds(savedBounds);
		drawable.setBounds(0, 0, width, height);
		drawable.draw(canvas);
		drawable.setBounds(savedBounds);
		return drawableBuffer;
	}
}
