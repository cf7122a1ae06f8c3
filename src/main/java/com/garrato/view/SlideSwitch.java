/*
 * Draws an on/off switch as a grey rounded track, a theme-coloured overlay whose alpha follows the
 * knob position, and a white round knob. initDrawingValues derives the knob's end positions from
 * the current size and snaps the knob to the stored state; it runs on every size change and on
 * setState. A drag moves the knob relative to lastX. On release or cancel, moveToDest starts a
 * thread running SlideRunnable with the handler. invalidateView lets work off the main thread
 * request redraws.
 */
package com.garrato.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.garrato.kaka.app.R;

/**
 * 滑动开关：滑块在左为关，在右为开；点击切换，拖动后松手滑向较近的一边。
 * 滑动动画在后台线程中进行（SlideRunnable），结束后经 SlideHandler 在主线程通知监听器。
 */
public class SlideSwitch extends View {
	/** 滑块与边框的间距（dp） */
	private static final int RIM_SIZE = 3;
	/** 默认宽高（dp） */
	private static final int DEFAULT_WIDTH = 52;
	private static final int DEFAULT_HEIGHT = 30;

	/** 开关状态监听 */
	SlideStateListener slideListener;
	/** 是否为开 */
	boolean isOpen;
	/** 滑块当前左边位置 */
	int currentX;
	/** 滑块最右（开）位置 */
	int maxX;
	/** 滑块最左（关）位置 */
	int minX;
	/** 上次停下时滑块的位置，拖动从这里算起 */
	int lastX;
	/** 开启颜色的透明度，随滑块位置从0到255 */
	int alpha;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF rect = new RectF();
	private final int rimSize;
	private final int themeColor;
	/**
	 * The raw screen X at touch down, which all later moves of the gesture are measured against.
	 */
	private int eventStartX;
	private final Handler handler;

	public SlideSwitch(Context context) {
		this(context, null);
	}

	public SlideSwitch(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SlideSwitch(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		rimSize = (int) (RIM_SIZE * getResources().getDisplayMetrics().density);
		themeColor = getResources().getColor(R.color.mainColor);
		// Created on the thread that builds the view, normally the main thread, so listeners run
		// there.
		handler = new SlideHandler(this);
	}

	/**
	 * 设置开关状态，不通知监听器
	 */
	public void setState(boolean isOpen) {
		this.isOpen = isOpen;
		initDrawingValues();
		invalidateView();
	}

	/**
	 * 设置开关状态监听
	 */
	public void setSlideListener(SlideStateListener listener) {
		this.slideListener = listener;
	}

	/**
	 * 在任何线程中请求重绘
	 */
	void invalidateView() {
		if (Looper.getMainLooper() == Looper.myLooper()) {
			invalidate();
		} else {
			postInvalidate();
		}
	}

	/**
	 * The knob is a square as tall as the view minus one rim on each side.
	 */
	private int knobSize() {
		return getHeight() - 2 * rimSize;
	}

	/**
	 * 按当前尺寸和状态计算滑块位置
	 */
	private void initDrawingValues() {
		minX = rimSize;
		// The right end leaves one rim after the knob. It is never left of minX, even in a view
		// narrower than it is tall. At 104x60 px with a 6 px rim, the knob is 48 px and maxX is
		// 50.
		maxX = Math.max(minX, getWidth() - knobSize() - rimSize);
		currentX = isOpen ? maxX : minX;
		// The overlay is fully opaque when the switch is on and invisible when it is off.
		alpha = isOpen ? 255 : 0;
		lastX = currentX;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		setMeasuredDimension(resolveSize((int) (DEFAULT_WIDTH * density), widthMeasureSpec),
				resolveSize((int) (DEFAULT_HEIGHT * density), heightMeasureSpec));
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		initDrawingValues();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float radius = getHeight() / 2.0f;
		rect.set(0, 0, getWidth(), getHeight());
		paint.setColor(Color.rgb(0xcc, 0xcc, 0xcc));
		canvas.drawRoundRect(rect, radius, radius, paint);
		// The theme colour fades in as the knob moves right.
		paint.setColor(themeColor);
		paint.setAlpha(Math.max(0, Math.min(255, alpha)));
		canvas.drawRoundRect(rect, radius, radius, paint);
		paint.setColor(Color.WHITE);
		int knob = knobSize();
		rect.set(currentX, rimSize, currentX + knob, rimSize + knob);
		canvas.drawRoundRect(rect, knob / 2.0f, knob / 2.0f, paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			eventStartX = (int) event.getRawX();
			break;
		case MotionEvent.ACTION_MOVE: {
			// Raw coordinates keep the offset steady while the knob moves under the finger.
			int x = lastX + (int) event.getRawX() - eventStartX;
			currentX = Math.max(minX, Math.min(maxX, x));
			// Alpha grows linearly across the knob's travel. With minX 6 and maxX 50, a knob at 28
			// gives 127.
			alpha = maxX > minX ? (currentX - minX) * 255 / (maxX - minX) : 0;
			invalidateView();
			break;
		}
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL: {
			int wholeX = (int) event.getRawX() - eventStartX;
			lastX = currentX;
			// Releasing past the midpoint of the travel goes to on; otherwise the switch goes to
			// off.
			boolean toOn = currentX > (minX + maxX) / 2;
			// A tap, moving less than 3 px, toggles the switch.
			if (event.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(wholeX) < 3) {
				// A cancel never counts as a tap.
				toOn = !isOpen;
			}
			moveToDest(toOn);
			break;
		}
		}
		// Consuming every event, including the down, keeps the move and up events of the gesture
		// coming to this view.
		return true;
	}

	/**
	 * 滑块滑到开或关的一边，结束后通知监听器
	 */
	private void moveToDest(boolean toOn) {
		// Each release starts a new thread, which gets the handler created in the constructor.
		new Thread(new SlideRunnable(this, toOn, handler)).start();
	}
}
