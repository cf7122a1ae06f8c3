package com.garrato.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.garrato.kaka.app.AppTestBase;
import com.garrato.kaka.app.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * What the account screen tests share: starting a screen, tapping, and reading the toast the
 * screen showed (the app's own toast layout or a plain text toast).
 */
abstract class AccountTestBase extends AppTestBase {

	static <T extends Activity> T start(Class<T> screen) {
		return Robolectric.buildActivity(screen).setup().get();
	}

	static <T extends Activity> T start(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	static String text(int resId) {
		return RuntimeEnvironment.getApplication().getString(resId);
	}

	/** Whether any toast shown so far in this test said the message. */
	static boolean toastShown(String message) {
		for (Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
			View view = toast.getView();
			TextView text = view == null ? null : (TextView) view.findViewById(R.id.txt_toast_message);
			if (text != null && message.equals(text.getText().toString())) {
				return true;
			}
		}
		return false;
	}

	static void waitForToast(String message) {
		waitFor(() -> message.equals(lastToast()));
	}

	/** A finger put down and lifted on the spot, as a tap on a switch. */
	static void tap(View view) {
		long now = SystemClock.uptimeMillis();
		MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0);
		MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0);
		view.dispatchTouchEvent(down);
		view.dispatchTouchEvent(up);
		down.recycle();
		up.recycle();
	}

	/** The screen the activity opened last, by class name (null if none). */
	static String nextScreen(Activity activity) {
		Intent next = shadowOf(activity).peekNextStartedActivity();
		return next == null || next.getComponent() == null ? null : next.getComponent().getClassName();
	}
}
