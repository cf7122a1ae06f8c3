package com.garrato.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

/**
 * 飘花视图：一组花瓣从顶部落下并自转，落出底部后回到顶部（答谢动画的背景）。
 * 位置的更新在 FlakeUpdateListener 中，每一帧由动画驱动。
 */
public class FlakeView extends View {
	/** 花瓣图片的边长（dp） */
	private static final int FLAKE_SIZE = 32;

	/** 花瓣图片 */
	private final Bitmap flakeBitmap;
	/** 花瓣数 */
	int numFlakes;
	/** 花瓣 */
	final ArrayList<Flake> flakes = new ArrayList<Flake>();
	/** 上一帧的时间 */
	long prevTime;
	private final ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
	private final Matrix matrix = new Matrix();

	public FlakeView(Context context) {
		this(context, null);
	}

	public FlakeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		flakeBitmap = createFlakeBitmap((int) (FLAKE_SIZE * getResources().getDisplayMetrics().density));
		animator.addUpdateListener(new FlakeUpdateListener(this));
		animator.setRepeatCount(ValueAnimator.INFINITE);
		animator.setDuration(3000);
	}

	/**
	 * There is no flake image among the resources, so a five-petal flower is drawn once here.
	 */
	private static Bitmap createFlakeBitmap(int size) {
		Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		float center = size / 2.0f;
		float petal = size / 4.0f;
		paint.setColor(Color.rgb(255, 120, 160));
		for (int i = 0; i < 5; i++) {
			double angle = Math.toRadians(72 * i - 90);
			canvas.drawCircle(center + (float) Math.cos(angle) * petal, center + (float) Math.sin(angle) * petal,
					petal, paint);
		}
		paint.setColor(Color.rgb(255, 220, 80));
		canvas.drawCircle(center, center, petal * 0.6f, paint);
		return bitmap;
	}

	/**
	 * 增加花瓣
	 * @param quantity 个数
	 */
	public void addFlakes(int quantity) {
		for (int i = 0; i < quantity; i++) {
			flakes.add(Flake.create(getWidth(), flakeBitmap, getContext()));
		}
		numFlakes += quantity;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Flakes added before the view had a width were placed for width 0, so the same number
		// is made again for the real width.
		int count = numFlakes;
		flakes.clear();
		numFlakes = 0;
		addFlakes(count);
		animator.cancel();
		prevTime = System.currentTimeMillis();
		animator.start();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		animator.cancel();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		for (int i = 0; i < numFlakes; i++) {
			Flake flake = flakes.get(i);
			// Rotates about the flake's centre, then moves it to its place.
			matrix.setTranslate(-flake.width / 2, -flake.height / 2);
			matrix.postRotate(flake.rotation);
			matrix.postTranslate(flake.width / 2 + flake.x, flake.height / 2 + flake.y);
			canvas.drawBitmap(flake.bitmap, matrix, null);
		}
	}
}
