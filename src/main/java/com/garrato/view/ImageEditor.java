/*
 * Composes a frame for editing: the frame bitmap, stickers and brush strokes in a view sized to
 * the frame's aspect ratio. Each draw first puts the frame, mosaic stickers and other stickers
 * into displayBitmap, then draws BrushRender's strokes in their own layer. exportBitmap repeats
 * these steps off screen without selection marks and scales the result. The sticker list is handed
 * out and taken back by reference, so a caller can keep one list per frame and swap them in.
 */
package com.garrato.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.garrato.kaka.app.R;
import com.garrato.util.BrushRender;
import com.garrato.util.BrushResources;
import com.garrato.util.TextStyle;

import java.util.LinkedList;

/**
 * 高级编辑的画布：底图是当前帧，上面是贴纸（文字、饰品、打码）和画笔的笔迹。
 * <p>
 * 画布的大小按帧的宽高比决定，getRect 就是整个画布，贴纸的位置都是画布坐标。
 * 画笔模式（BrushRender 的 mode 不为0）下触摸交给 BrushRender 记录笔迹；
 * 否则触摸用来选择、移动、旋转缩放、删除贴纸，点复制按钮或双击文字贴纸时通知 StickerSelectListener。
 */
public class ImageEditor extends View {
	/**
	 * What the current gesture does to the touched sticker: nothing, drag it, or turn and scale it
	 * from the rotate button.
	 */
	private static final int TOUCH_NONE = 0;
	private static final int TOUCH_MOVE = 1;
	private static final int TOUCH_ROTATE = 2;

	/** 贴纸，后面的画在上面 */
	private LinkedList<Sticker> drawableList = new LinkedList<Sticker>();
	/** 画笔笔迹 */
	private final BrushRender brushRender;
	/** 画笔，新的笔迹用它画 */
	private final Paint brushPaint;
	/**
	 * Filtering smooths the frame when it is scaled into the canvas.
	 */
	private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
	/**
	 * One filter shared by every mosaic sticker this editor makes.
	 */
	private final MosaicFilter mosaicFilter = new MosaicFilter();
	/**
	 * Called when the copy button is pressed or a text sticker is double-tapped.
	 */
	private StickerSelectListener editorInterface;
	/** 底图（当前帧） */
	private Bitmap bottomBitmap;
	/** 帧的宽高，决定画布的宽高比 */
	private int frameWidth;
	private int frameHeight;
	/** 底图、打码和贴纸先合成到这里，再画到屏幕上 */
	private Bitmap displayBitmap;

	/** 正在编辑文字的贴纸，setTopDrawableText 改的就是它 */
	private TipTextDrawable topText;
	/**
	 * The sticker the current gesture acts on; null between gestures.
	 */
	private Sticker touched;
	private int touchMode = TOUCH_NONE;
	private float lastX;
	private float lastY;
	/**
	 * The last sticker tapped and its event time, used to spot a double tap.
	 */
	private Sticker lastTapped;
	private long lastTapTime;

	public ImageEditor(Context context) {
		this(context, null);
	}

	public ImageEditor(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ImageEditor(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// This paint is handed to BrushRender and changed in place by setBrushPaint and
		// setRubberPaint; round joins and caps keep stroke corners and ends smooth.
		brushPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
		brushPaint.setStyle(Paint.Style.STROKE);
		brushPaint.setStrokeJoin(Paint.Join.ROUND);
		brushPaint.setStrokeCap(Paint.Cap.ROUND);
		brushPaint.setColor(Color.WHITE);
		// 12 is the stroke width the editor's width bar starts at.
		brushPaint.setStrokeWidth(12);
		brushRender = new BrushRender();
		brushRender.setPaint(brushPaint);
	}

	// ------------------------------------------------------------------ 画布与底图

	/**
	 * 设置帧的宽高，画布随之改变宽高比
	 */
	public void setFrameSize(int width, int height) {
		this.frameWidth = width;
		this.frameHeight = height;
		// Posted rather than run at once, so it runs on a later pass of the message loop.
		post(new RelayoutRunnable(this, this));
	}

	/**
	 * 画布范围（画布坐标），也是合成帧时的大小
	 */
	public Rect getRect() {
		// Once laid out, the canvas is the view itself from 0,0, so sticker coordinates are view
		// coordinates.
		if (getWidth() > 0 && getHeight() > 0) {
			return new Rect(0, 0, getWidth(), getHeight());
		}
		// Before the first layout the frame size stands in, so a bitmap of this size can be made.
		return new Rect(0, 0, Math.max(1, frameWidth), Math.max(1, frameHeight));
	}

	/**
	 * 设置底图
	 */
	public void setBottomBitmap(Bitmap bitmap) {
		// Kept by reference and stretched over the whole canvas when drawn.
		this.bottomBitmap = bitmap;
		invalidate();
	}

	/**
	 * 设置贴纸选择监听
	 */
	public void setEditorInterface(StickerSelectListener listener) {
		this.editorInterface = listener;
	}

	/**
	 * 重绘
	 */
	public void refresh() {
		invalidate();
	}

	/**
	 * 释放图片
	 */
	public void release() {
		// displayBitmap belongs to this view; onDraw makes a new one when it is null.
		if (displayBitmap != null) {
			displayBitmap.recycle();
			displayBitmap = null;
		}
		// The frame bitmap belongs to the presenter and is not recycled here.
		bottomBitmap = null;
		drawableList = new LinkedList<Sticker>();
		topText = null;
	}

	// ------------------------------------------------------------------ 画笔

	public BrushRender getBrushRender() {
		return brushRender;
	}

	public Paint getBrushPaint() {
		return brushPaint;
	}

	/**
	 * 画笔：颜色取 BrushResources.colors 的第 colorIndex 个，宽度 width
	 */
	public void setBrushPaint(int colorIndex, int width) {
		// Removes the rubber's CLEAR mode so strokes paint colour again; an index out of range
		// keeps the current colour.
		brushPaint.setXfermode(null);
		if (colorIndex >= 0 && colorIndex < BrushResources.colors.length) {
			brushPaint.setColor(getResources().getColor(BrushResources.colors[colorIndex]));
		}
		// Widths below 1 are raised to 1.
		brushPaint.setStrokeWidth(Math.max(1, width));
	}

	/**
	 * 橡皮：清除笔迹，宽度 width
	 */
	public void setRubberPaint(int width) {
		// The colour is left as it is; the CLEAR mode alone makes the stroke erase.
		brushPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
		brushPaint.setStrokeWidth(Math.max(1, width));
	}

	// ------------------------------------------------------------------ 贴纸

	public LinkedList<Sticker> getDrawableList() {
		// The live list, not a copy.
		return drawableList;
	}

	/**
	 * 换成另一帧的贴纸。列表本身被使用，不复制
	 */
	public void setDrawableList(LinkedList<Sticker> list) {
		// Null stands for a frame without stickers.
		drawableList = list != null ? list : new LinkedList<Sticker>();
		invalidate();
	}

	/**
	 * 清除所有贴纸
	 */
	public void clearLayers() {
		// A new list, because the old one may be the list saved for another frame.
		drawableList = new LinkedList<Sticker>();
		topText = null;
		touched = null;
		invalidate();
	}

	/**
	 * 在画布中央加一个文字贴纸
	 */
	public void addText(TextStyle style) {
		Resources res = getResources();
		Rect rect = getRect();
		TipTextDrawable text = new TipTextDrawable(res, rect.exactCenterX(), rect.exactCenterY(),
				res.getString(R.string.double_click_to_edit_text), style);
		// With a background drawable, setIcon fits the text inside it using the style's padding.
		if (style.getIcon() != 0) {
			text.setIcon(res.getDrawable(style.getIcon()), style.getPaddingLeft(), style.getPaddingRight(),
					style.getPaddingTop(), style.getPaddingBottom());
		} else {
			// Lays the text out again, as the constructor does.
			text.setText(text.getText());
		}
		addSticker(text);
		// The new text sticker becomes the one setTopDrawableText edits.
		topText = text;
	}

	/**
	 * 在画布中央加一个饰品；打码饰品对下面的画面打码
	 * @param resId 饰品图片ID
	 */
	public void addDecoration(int resId) {
		Resources res = getResources();
		Rect rect = getRect();
		Sticker sticker;
		// The mosaic is recognised by its resource id; storing the id as the type lets drawContent
		// find mosaic stickers later.
		if (resId == R.drawable.decoration_mosaic) {
			sticker = new MosaicSticker(mosaicFilter, res, rect.exactCenterX(), rect.exactCenterY());
		} else {
			sticker = new ImageSticker(res, rect.exactCenterX(), rect.exactCenterY(), res.getDrawable(resId));
		}
		sticker.setType(resId);
		addSticker(sticker);
	}

	private void addSticker(Sticker sticker) {
		// The new sticker starts selected, so every other one is deselected.
		for (Sticker other : drawableList) {
			other.deselect();
		}
		drawableList.add(sticker);
		invalidate();
	}

	/**
	 * 修改正在编辑的文字贴纸的文字（也可在后台线程中调用）
	 */
	public void setTopDrawableText(String text) {
		// The field is read once into a local. When no text sticker is being edited, the loop
		// leaves target on the last text sticker in the list, the topmost one.
		TipTextDrawable target = topText;
		if (target == null) {
			for (Sticker sticker : drawableList) {
				if (sticker instanceof TipTextDrawable) {
					target = (TipTextDrawable) sticker;
				}
			}
		}
		if (target != null) {
			target.setText(text);
			// Unlike invalidate, postInvalidate may be called off the UI thread.
			postInvalidate();
		}
	}

	/**
	 * 把贴纸放到最下层
	 */
	public void placeBelow(Sticker sticker) {
		// remove returns false for a sticker not in the list, which then is not added.
		if (drawableList.remove(sticker)) {
			// The first sticker in the list is drawn first, so it lies under all the others.
			drawableList.addFirst(sticker);
			invalidate();
		}
	}

	/**
	 * 把当前画面（不含选中框）合成为指定大小的图片
	 */
	public Bitmap exportBitmap(int width, int height) {
		// Content is drawn at canvas size and only then scaled, so stickers keep their canvas
		// coordinates; a 1080x1440 canvas exported at 540x720 is halved.
		Rect rect = getRect();
		Bitmap content = Bitmap.createBitmap(rect.width(), rect.height(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(content);
		drawContent(canvas, content, false);
		// Strokes get their own layer, so the rubber clears strokes but not the frame below.
		int save = canvas.saveLayer(0, 0, rect.width(), rect.height(), null);
		brushRender.draw(canvas);
		canvas.restoreToCount(save);
		// createScaledBitmap can return the source itself when the size is unchanged, and that
		// bitmap must not be recycled.
		Bitmap result = Bitmap.createScaledBitmap(content, Math.max(1, width), Math.max(1, height), true);
		if (result != content) {
			content.recycle();
		}
		return result;
	}

	/**
	 * 底图、打码、贴纸画到 target 上
	 * @param showSelection 是否画出选中框和按钮
	 */
	private void drawContent(Canvas canvas, Bitmap target, boolean showSelection) {
		Rect rect = getRect();
		// Clears the target first, because displayBitmap is reused from draw to draw.
		canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
		if (bottomBitmap != null && !bottomBitmap.isRecycled()) {
			canvas.drawBitmap(bottomBitmap, null, rect, bitmapPaint);
		}
		// Mosaic stickers pixelate what is already drawn, before any other sticker covers it.
		for (Sticker sticker : drawableList) {
			if (sticker.getType() == R.drawable.decoration_mosaic) {
				boolean selected = sticker.isSelected();
				// Selection marks are hidden while pixelating, so they are not baked into the
				// mosaic; the mosaic reads its pixels from target, the bitmap this canvas draws
				// into.
				sticker.setSelected(false);
				((MosaicSticker) sticker).setBitmap(target);
				sticker.draw(canvas);
				sticker.setSelected(selected);
			}
		}
		// Draws every sticker in list order, mosaic ones again as well, so later stickers cover
		// earlier ones.
		for (Sticker sticker : drawableList) {
			// For export the selected sticker is drawn unselected, so no frame or buttons show,
			// and is then selected again.
			if (!showSelection && sticker.isSelected()) {
				sticker.setSelected(false);
				sticker.draw(canvas);
				sticker.setSelected(true);
			} else {
				sticker.draw(canvas);
			}
		}
	}

	// ------------------------------------------------------------------ 测量与绘制

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Starts from the parent's size, then cuts one side to the frame ratio: a 720x1280 frame
		// offered 1080x1080 keeps height 1080 and gets width 607.
		int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
		int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
		if (frameWidth > 0 && frameHeight > 0) {
			if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED
					|| (long) frameWidth * height > (long) width * frameHeight) {
				// Too tall for the frame's ratio (or no height given): the height follows the width.
				height = (int) ((long) width * frameHeight / frameWidth);
			} else {
				// Too wide for the ratio, so the width follows the height.
				width = (int) ((long) height * frameWidth / frameHeight);
			}
		}
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int width = getWidth();
		int height = getHeight();
		if (width <= 0 || height <= 0) {
			return;
		}
		// The buffer is made again only when the view size changes.
		if (displayBitmap == null || displayBitmap.getWidth() != width || displayBitmap.getHeight() != height) {
			if (displayBitmap != null) {
				displayBitmap.recycle();
			}
			displayBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		}
		// The mosaic reads and writes pixels, so the frame and stickers are put together in a
		// bitmap of the canvas size, the same way a frame is rendered for saving.
		drawContent(new Canvas(displayBitmap), displayBitmap, true);
		canvas.drawBitmap(displayBitmap, 0, 0, null);
		// The rubber clears strokes only, so the strokes get a layer of their own.
		int save = canvas.saveLayer(0, 0, width, height, null);
		brushRender.draw(canvas);
		canvas.restoreToCount(save);
	}

	// ------------------------------------------------------------------ 触摸

	private Sticker selectedSticker() {
		// Searches from the top of the drawing order, so the topmost selected sticker is returned.
		for (int i = drawableList.size() - 1; i >= 0; i--) {
			Sticker sticker = drawableList.get(i);
			if (sticker.isSelected()) {
				return sticker;
			}
		}
		return null;
	}

	/**
	 * Leaves exactly this sticker selected.
	 */
	private void selectOnly(Sticker sticker) {
		for (Sticker other : drawableList) {
			if (other != sticker) {
				other.deselect();
			}
		}
		sticker.select();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// In brush mode stickers ignore touches, and the view redraws after every event.
		if (brushRender.getMode() != 0) {
			boolean handled = brushRender.onTouchEvent(event);
			invalidate();
			return handled;
		}
		float x = event.getX();
		float y = event.getY();
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN: {
			// Each new gesture starts with no target.
			touchMode = TOUCH_NONE;
			touched = null;
			Sticker selected = selectedSticker();
			if (selected != null) {
				// The buttons sit on the selected sticker's corners.
				if (selected.isOnDeleteButton(x, y)) {
					// Deleting also clears the text target when it was this sticker.
					drawableList.remove(selected);
					if (selected == topText) {
						topText = null;
					}
					invalidate();
					return true;
				}
				if (selected.isOnCopyButton(x, y)) {
					if (editorInterface != null) {
						// The copy button reports the sticker through the same callback as a
						// double tap.
						editorInterface.onStickerSelected(selected);
					}
					return true;
				}
				if (selected.isOnRotateButton(x, y)) {
					touched = selected;
					touchMode = TOUCH_ROTATE;
					return true;
				}
			}
			// Hit test from the top, so where stickers overlap the one drawn last gets the touch.
			for (int i = drawableList.size() - 1; i >= 0; i--) {
				if (drawableList.get(i).contains(x, y)) {
					touched = drawableList.get(i);
					break;
				}
			}
			if (touched == null) {
				// A touch on no sticker deselects all and is an ordinary click on the view.
				for (Sticker sticker : drawableList) {
					sticker.deselect();
				}
				invalidate();
				// Passed to View's own handling, so the view's normal click behaviour still
				// applies.
				return super.onTouchEvent(event);
			}
			selectOnly(touched);
			touchMode = TOUCH_MOVE;
			lastX = x;
			lastY = y;
			// A double tap needs the same text sticker twice within the platform's double-tap
			// timeout, measured in event time.
			long now = event.getEventTime();
			if (touched instanceof TipTextDrawable && touched == lastTapped
					&& now - lastTapTime < ViewConfiguration.getDoubleTapTimeout()) {
				// 双击文字贴纸：编辑文字
				lastTapped = null;
				// lastTapped was reset, so a third quick tap starts a new pair rather than a
				// second double tap.
				topText = (TipTextDrawable) touched;
				if (editorInterface != null) {
					editorInterface.onStickerSelected(topText);
				}
			} else {
				lastTapped = touched;
				lastTapTime = now;
			}
			invalidate();
			return true;
		}
		case MotionEvent.ACTION_MOVE:
			// rotateAndScale takes the finger's position, while move takes the change since the
			// last event.
			if (touchMode == TOUCH_ROTATE) {
				touched.rotateAndScale(x, y);
			} else if (touchMode == TOUCH_MOVE) {
				touched.move(x - lastX, y - lastY);
				lastX = x;
				lastY = y;
			} else {
				// A move with no sticker gesture goes to View's own handling.
				return super.onTouchEvent(event);
			}
			invalidate();
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (touchMode == TOUCH_NONE) {
				return super.onTouchEvent(event);
			}
			// Ends the gesture; the sticker stays selected.
			touchMode = TOUCH_NONE;
			touched = null;
			return true;
		}
		// Other actions, such as extra pointers, are consumed while a sticker gesture is running.
		return touchMode != TOUCH_NONE || super.onTouchEvent(event);
	}
}
