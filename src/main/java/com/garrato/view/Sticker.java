/*
 * Base for movable stickers that are drawn as a Drawable. Each sticker keeps a centre, scale and
 * rotation. draw transforms the canvas and lets the subclass draw its content, then adds a border
 * and delete, copy and rotate icons when the sticker is selected. Touch points are hit-tested by
 * mapping them through matrix, the inverse of the draw transform, into unscaled and unrotated
 * space, where bounds holds the intrinsic-size box around the centre. A static weak reference
 * tracks the sticker chosen through select, and subclasses must call updateBounds once their
 * content can report its size.
 */
package com.garrato.view;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;

import com.garrato.kaka.app.R;

import java.lang.ref.WeakReference;

/**
 * 贴纸类
 */
public abstract class Sticker extends Drawable implements Cloneable {
	/** 画笔 */
	private Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/** 当前选中的贴图 */
	private static WeakReference<Sticker> current;
	/** x方向DPI */
	private int dpiX = 160;
	/** y方向DPI */
	private int dpiY = 160;
	/** 复制按钮Drawable */
	private Drawable copyIcon;
	/** 删除按钮Drawable */
	private Drawable deleteIcon;
	/** 旋转按钮Drawable */
	private Drawable rotateIcon;
	/** 范围类型 */
	private int type = 0;
	/** 范围 */
	private RectF bounds;
	/** 当前贴图是否选中 */
	private boolean selected = true;
	/** 资源 */
	protected Resources resources;
	/** 中心点X */
	private float centerX = 128;
	/** 中心点Y */
	private float centerY = 128;
	/** 缩放比例 */
	private float scale = 1;
	/** ICON大小 */
	private float iconSize = 18;
	/** 变换矩阵 */
	private Matrix matrix;
	/** 选中状态旋转角度 */
	private float rotation = 0;

	// --------------------------------------------------------------------------------

	/**
	 * 构造函数
	 * @param resources 资源
	 * @param centerX 中心点X
	 * @param centerY 中心点Y
	 */
	public Sticker(Resources resources, float centerX, float centerY) {
		bounds = new RectF();
		matrix = new Matrix();
		// -----------------------------
		this.resources = resources;
		// -----------------------------
		copyIcon = resources.getDrawable(R.drawable.icon_copy);
		deleteIcon = resources.getDrawable(R.drawable.icon_delete);
		rotateIcon = resources.getDrawable(R.drawable.icon_scale_and_rotate);
		// -----------------------------
		borderPaint.setColor(resources.getColor(R.color.advanced_border));
		// Overwritten in draw with 4 / scale whenever the sticker is drawn selected.
		borderPaint.setStrokeWidth(4.0f);
		borderPaint.setStyle(Paint.Style.STROKE);
		// -----------------------------
		this.centerX = centerX;
		this.centerY = centerY;
		// -----------------------------
		DisplayMetrics metrics = resources.getDisplayMetrics(); 
		// Icon half-size in pixels, e.g. 18 × density 3 = 54.
		iconSize = iconSize * metrics.density;
	}

	/**
	 * 取得缩放比例
	 * @return 缩放比例
	 */
	public float getScale() {
		return scale;
	}

	/**
	 * 贴图是否选中
	 * @return true为选中，false为未选中
	 */
	public boolean isSelected() {
		return selected;
	}

	/**
	 * 设置贴图选中状态
	 * @param selected true为选中，false为未选中
	 */
	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	/**
	 * 是否包含点
	 * @param x X点
	 * @param y Y点
	 * @return true为包含该点，false为不包含该点
	 */
	public boolean contains(float x, float y) {
		float[] location = new float[] { x, y };
		// Undoes rotation and scale so the point can be compared with the unscaled bounds. For
		// 200×100 content at centre (300,300) and scale 2, bounds span x 200..400, and a touch at
		// x 480 maps to 300 + 180 / 2 = 390, which is inside.
		matrix.mapPoints(location);
		x = location[0];
		y = location[1];
		// --------------------------------------
		return bounds.contains(x, y);
	}

	/**
	 * 点是否在删除按钮旁边
	 * @param x X点
	 * @param y Y点
	 * @return true为删除按钮，false为非删除按钮
	 */
	public boolean isOnDeleteButton(float x, float y) {
		// The delete hit area is a square of side 2 × (iconSize + 4) / scale, centred on the
		// top-left corner of the unscaled bounds.
		float left = bounds.left - (iconSize + 4) / scale;
		float top = bounds.top - (iconSize + 4) / scale;
		float right = bounds.left + (iconSize + 4) / scale;
		float bottom = bounds.top + (iconSize + 4) / scale;
		// -------------------------------------------
		float[] location = new float[] { x, y };
		matrix.mapPoints(location);
		x = location[0];
		y = location[1];
		// -------------------------------------------
		return (left < right && top < bottom && x >= left && x < right && y >= top && y < bottom);
	}

	/**
	 * 点是否在旋转按钮旁边
	 * @param x X点
	 * @param y Y点
	 * @return true为旋转按钮，false为非旋转按钮
	 */
	public boolean isOnRotateButton(float x, float y) {
		// The rotate hit area reaches iconSize + 8 inside the bottom-right corner and iconSize + 19
		// outside it, divided by scale. With iconSize 54 at scale 1 it spans from -62 to +73.
		float left = bounds.right - (iconSize + 8) / scale;
		float top = bounds.bottom - (iconSize + 8) / scale;
		float right = bounds.right + (iconSize + 19) / scale;
		float bottom = bounds.bottom + (iconSize + 19) / scale;
		// -------------------------------------------
		float[] location = new float[] { x, y };
		matrix.mapPoints(location);
		x = location[0];
		y = location[1];
		// -------------------------------------------
		return (left < right && top < bottom && x >= left && x < right && y >= top && y < bottom);
	}

	/**
	 * 点是否在复制按钮旁边
	 * @param x X点
	 * @param y Y点
	 * @return true为复制按钮，false为非复制按钮
	 */
	public boolean isOnCopyButton(float x, float y) {
		// Square of side 2 × (iconSize + 4) / scale centred on the top-right corner of the bounds,
		// where the copy icon is drawn. Dividing by scale offsets the matrix's 1/scale shrink, so
		// the area keeps a fixed size on screen.
		float left = bounds.right - (iconSize + 4) / scale;
		float top = bounds.top - (iconSize + 4) / scale;
		float right = bounds.right + (iconSize + 4) / scale;
		float bottom = bounds.top + (iconSize + 4) / scale;
		// -------------------------------------------
		float[] location = new float[] { x, y };
		matrix.mapPoints(location);
		x = location[0];
		y = location[1];
		// -------------------------------------------
		return (left < right && top < bottom && x >= left && x < right && y >= top && y < bottom);
	}

	/**
	 * 旋转并且缩放
	 * @param x X点
	 * @param y Y点
	 */
	public void rotateAndScale(float x, float y) {
		// Half the content's diagonal. 60×80 content gives dx 30 and dy 40, a length of 50, so a
		// touch 100 px from the centre sets scale 2.
		float dx = getIntrinsicWidth() / 2.0f;
		float dy = getIntrinsicHeight() / 2.0f;
		// ----------------------------------------
		float dLength = PointF.length(dx, dy);
		float eLength = PointF.length(x - centerX, y - centerY);
		// ----------------------------------------
		scale = eLength / dLength;
		// Angle from the corner direction (dx, dy) to the touch direction, so the bottom-right
		// corner follows the finger. With dx 30 and dy 40, a touch straight below the centre gives
		// 36.87°, and canvas.rotate by that amount turns (30, 40) to point straight down.
		rotation = (float) Math.toDegrees(Math.atan2(dx, dy) - Math.atan2(x - centerX, y - centerY));
		if (scale < 0.1f)
			scale = 0.1f;
		// ----------------------------------------
		updateMatrix();
	}

	/**
	 * 移动位置
	 * @param deltaX X差值
	 * @param deltaY Y差值
	 */
	public void move(float deltaX, float deltaY) {
		// bounds moves with the centre so the hit tests follow the sticker.
		bounds.offset(deltaX, deltaY);
		centerX += deltaX;
		centerY += deltaY;
		// ----------------------------------------
		updateMatrix();
	}

	/**
	 * 选中
	 */
	public void select() {
		// Does nothing when the sticker is already selected. A sticker starts selected, so it is
		// recorded in current only after it has been deselected and selected again.
		if (!selected) {
			selected = true;
			// ------------------------------------
			if (current != null) {
				// The previous sticker may already have been collected. Deselecting it clears
				// current before the reference is replaced below.
				Sticker sticker = current.get();
				if (sticker != null) {
					sticker.deselect();
				}
			}
			// ------------------------------------
			current = new WeakReference<Sticker>(this);
		}
	}

	/**
	 * 取消选中
	 */
	public void deselect() {
		if (selected) {
			selected = false;
			// ------------------------------------
			if (current != null && current.get() == this) {
				// Clears the shared reference only when it points here, so deselecting another
				// sticker leaves the current one recorded.
				current = null;
			}
		}
	}

	/**
	 * 更新范围
	 */
	protected void updateBounds() {
		// Reads the subclass's intrinsic size, which is why subclasses call this after setting
		// their content instead of Sticker's constructor doing it.
		float dx = getIntrinsicWidth() / 2.0f;
		float dy = getIntrinsicHeight() / 2.0f;
		// ------------------------------------
		bounds.left = centerX - dx;
		bounds.right = centerX + dx;
		bounds.top = centerY - dy;
		bounds.bottom = centerY + dy;
		// ------------------------------------
		updateMatrix();
	}

	/**
	 * 更新矩阵
	 */
	protected void updateMatrix() {
		// Inverse of draw's transform: points shrink by 1/scale around the centre and then rotate
		// by -rotation. It must be rebuilt after any change to the centre, scale or rotation.
		matrix.reset();
		matrix.setScale(1.0f / scale, 1.0f / scale, centerX, centerY);
		matrix.postRotate(-rotation, centerX, centerY);
	}

	/**
	 * 设置缩放比例
	 * @param scale 缩放比例
	 */
	public void setScale(float scale) {
		this.scale = scale;
		// Lower limit of 0.1, so a request for 0.05 gives 0.1 and the 1/scale matrix stays finite.
		if (this.scale < 0.1f)
			this.scale = 0.1f;
		// ------------------------------------
		updateMatrix();
	}

	/**
	 * 克隆
	 */
	@Override
	protected Object clone() {
		Sticker object = null;
		try {
			object = (Sticker) super.clone();
			// The paint, bounds and matrix are copied so the clone can move and rescale on its
			// own; the icon Drawables stay shared.
			object.borderPaint = new Paint(borderPaint);
			// Clones start unselected.
			object.selected = false;
			// --------------------------------
			object.iconSize = iconSize;
			object.centerX = centerX;
			object.centerY = centerY;
			object.scale = scale;
			object.rotation = rotation;
			object.copyIcon = copyIcon;
			object.deleteIcon = deleteIcon;
			object.rotateIcon = rotateIcon;
			object.bounds = new RectF(bounds);
			object.matrix = new Matrix(matrix);
		} catch (CloneNotSupportedException e) {
		}
		// Returns null only if super.clone throws, which implementing Cloneable rules out.
		return object;
	}

	@Override
	public void draw(Canvas canvas) {
		canvas.save();
		// After translating and scaling, content drawn around 0,0 lands at the centre at the
		// current size.
		canvas.translate(centerX, centerY);
		canvas.scale(scale, scale);
		// The mosaic type is never rotated, and drawContent receives the real centre instead of
		// 0,0.
		if (type != R.drawable.decoration_mosaic) {
			canvas.rotate(rotation);
		}
		if(type == R.drawable.decoration_mosaic){
			drawContent(canvas, centerX, centerY);
		}else{
			drawContent(canvas, 0, 0);
		}
		// --------------------------------------
		if (selected) {
			// Dividing by scale keeps the border 4 px wide and the corner radius 8 px on screen at
			// any scale; the frame sits delta outside the content.
			float delta = 4.0f / scale;
			RectF rect = new RectF(-getIntrinsicWidth() / 2.0f - delta, -getIntrinsicHeight() / 2.0f - delta,
					getIntrinsicWidth() / 2.0f + delta, getIntrinsicHeight() / 2.0f + delta);
			borderPaint.setStrokeWidth(delta);
			canvas.drawRoundRect(rect, 8.0f / scale, 8.0f / scale, borderPaint);
			// -----------------------------------
			float iSize = iconSize / scale;
			// Each icon spans iconSize / scale on each side of a frame corner, which is 2 ×
			// iconSize on screen. Delete sits at the top-left, copy at the top-right and rotate at
			// the bottom-right, matching the hit areas.
			deleteIcon.setBounds((int) (rect.left - iSize + 0.5f), (int) (rect.top - iSize + 0.5f),
					(int) (rect.left + iSize + 0.5f), (int) (rect.top + iSize + 0.5f));
			deleteIcon.draw(canvas);
			copyIcon.setBounds((int) (rect.right - iSize + 0.5f), (int) (rect.top - iSize + 0.5f), (int) (rect.right
					+ iSize + 0.5f), (int) (rect.top + iSize + 0.5f));
			copyIcon.draw(canvas);
			// The rotate icon is widened by 4 local units on each side and is not rounded with 0.5
			// like the other two.
			rotateIcon.setBounds((int) (rect.right - iSize - 4.0f), (int) (rect.bottom - iSize - 4.0f),
					(int) (rect.right + iSize + 4.0f), (int) (rect.bottom + iSize + 4.0f));
			rotateIcon.draw(canvas);
		}
		// ---------------------------------------
		canvas.restore();
	}

	@Override
	public int getOpacity() {
		// No fixed opacity is reported, and the alpha and colour filter setters below ignore their
		// arguments.
		return PixelFormat.UNKNOWN;
	}

	@Override
	public void setAlpha(int alpha) {
	}

	@Override
	public void setColorFilter(ColorFilter cf) {
	}

	/**
	 * 范围类型
	 * @return 范围类型.我们可以进行分类，比如果是打码，我们可以单独对它绘制
	 */
	public int getType() {
		// Compared with R.drawable.decoration_mosaic in draw to choose the unrotated mosaic path.
		return type;
	}

	/**
	 * 设置范围类型
	 * @param type 设置范围类型，我们可以进行分类，比如果是打码，我们可以单独对它绘制
	 */
	public void setType(int type) {
		this.type = type;
	}

	/**
	 * 绘制内容
	 * @param canvas 画布
	 * @param centerX 中心X点
	 * @param centerY 中心Y点
	 */
	protected abstract void drawContent(Canvas canvas, float centerX, float centerY);
}
