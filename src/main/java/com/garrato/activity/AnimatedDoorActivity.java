/*
 * Base activity for subclasses that supply a layout id. It wraps that layout in an
 * AnimatedDoorLayout and animates the door progress open on create and closed on back. On API 14
 * and above, an ObjectAnimator drives AnimatedDoorProgressProperty from its current value to 1.0
 * over 600 ms when opening. On back it drives the property to 0.0, with AnimatedDoorEndListener
 * attached to that closing animation.
 */
package com.garrato.activity;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.util.Property;
import android.view.View;
import android.widget.FrameLayout;

import com.app.ui.BaseActivity;
import com.garrato.view.AnimatedDoorLayout;

/**
 * 用动画effect 打开或关闭view的window
 */
@SuppressLint("NewApi")
public abstract class AnimatedDoorActivity extends BaseActivity {
	protected abstract int getContentLayoutId();
	private AnimatedDoorLayout doorLayout;
	protected int doorType;
	private Property<AnimatedDoorLayout, Float> doorProperty;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The property is created before super.onCreate so it exists when the opening animation
		// below is built; on older versions it stays null and no animator is created.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
			doorProperty = new AnimatedDoorProgressProperty(this,
					Float.class, "ANIMATED_DOOR_LAYOUT_FLOAT_PROPERTY");
		super.onCreate(savedInstanceState);
		setContentView(getContentLayoutId());

		// 把内容视图包进门动画布局
		FrameLayout contentList = (FrameLayout) findViewById(android.R.id.content);
		View contentView = contentList.getChildAt(0);
		doorLayout = new AnimatedDoorLayout(this);
		contentList.removeView(contentView);
		contentList.addView(doorLayout, contentView.getLayoutParams());
		doorLayout.addView(contentView);
		// Door type 2 is fixed here, handed to the layout, and kept in doorType for subclasses.
		doorType = 2;
		doorLayout.setDoorType(doorType);

		// animation
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			ObjectAnimator anim = ObjectAnimator.ofFloat(doorLayout,
					doorProperty, 1.0f);
			anim.setDuration(600).start();
		}
	}

	@Override
	public void onBackPressed() {

		// animation
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			ObjectAnimator anim = ObjectAnimator.ofFloat(doorLayout,
					doorProperty, 0.0f).setDuration(600);
			anim.addListener(new AnimatedDoorEndListener(this));
			anim.start();

		}
	}

	@Override
	public void finish() {
		super.finish();
		// Passing 0 and 0 turns off the default window transition when the activity finishes.
		overridePendingTransition(0, 0);
	}
}
