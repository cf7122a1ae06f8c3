package com.garrato.view;

import static com.garrato.kaka.app.StartProgramTest.upload;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.app.model.AppContext;
import com.app.model.protocol.bean.VideoB;
import com.garrato.activity.PersonalActivity;
import com.garrato.activity.SettingActivity;
import com.garrato.kaka.app.AppTestBase;
import com.garrato.kaka.app.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The project's own views on the screens that use them: the settings' slide switch and the
 * personal page's XListView.
 */
public class OwnViewsTest extends AppTestBase {

	private static <T extends Activity> T start(Class<T> screen) {
		T activity = Robolectric.buildActivity(screen).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		return activity;
	}

	/** A finger put down in the middle of the view, moved by (dx, dy) in four steps and lifted. */
	private static void drag(View view, float dx, float dy) {
		long start = SystemClock.uptimeMillis();
		float x = view.getWidth() / 2f;
		float y = view.getHeight() / 2f;
		touch(view, start, start, MotionEvent.ACTION_DOWN, x, y);
		for (int i = 1; i <= 4; i++) {
			touch(view, start, start + 100 * i, MotionEvent.ACTION_MOVE, x + dx * i / 4, y + dy * i / 4);
		}
		touch(view, start, start + 500, MotionEvent.ACTION_UP, x + dx, y + dy);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	private static void touch(View view, long down, long at, int action, float x, float y) {
		MotionEvent event = MotionEvent.obtain(down, at, action, x, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	@Test
	public void switchDraggedPastTheMiddleTurnsAndIsKeptAShortDragSnapsBack() {
		SharedPreferences setting = RuntimeEnvironment.getApplication().getSharedPreferences("setting",
				Context.MODE_PRIVATE);
		SlideSwitch love = start(SettingActivity.class).findViewById(R.id.ss_accept_love_push);
		assertTrue(love.isOpen);
		int travel = love.maxX - love.minX;
		assertTrue(travel > 0);

		// Let go short of the middle, the knob slides back and the listener hears "on" again.
		drag(love, -travel / 4f, 0);
		waitFor(() -> setting.contains("accept_love"));
		assertTrue(setting.getBoolean("accept_love", false));
		assertTrue(love.isOpen);
		assertEquals(love.maxX, love.currentX);

		drag(love, -travel, 0);
		waitFor(() -> !setting.getBoolean("accept_love", true));
		assertFalse(love.isOpen);
		assertFalse(AppContext.getInstance().isAcceptLove());
		assertEquals(love.minX, love.currentX);

		// Opened again the switch starts off, and dragged right it turns on.
		SlideSwitch again = start(SettingActivity.class).findViewById(R.id.ss_accept_love_push);
		assertFalse(again.isOpen);
		drag(again, travel, 0);
		waitFor(() -> setting.getBoolean("accept_love", false));
		assertTrue(again.isOpen);
	}

	@Test
	public void myWorksPulledDownReloadAndPulledUpAtTheEndLoadTheNextPage() throws Exception {
		registerAndLogin("erin", "secret1");
		// The app asks for pages of 60.
		for (int i = 0; i < 61; i++) {
			upload("work " + i);
		}
		PersonalActivity page = start(PersonalActivity.class);
		XListView works = page.findViewById(R.id.gV_production);
		waitFor(() -> works.getAdapter().getCount() == 60);
		assertEquals("work 60", ((VideoB) works.getAdapter().getItem(0)).getContent());

		// Pulled down from the top past the header's height: the page loads again from the start.
		upload("work 61");
		drag(works, 0, 400);
		waitFor(() -> "work 61".equals(((VideoB) works.getAdapter().getItem(0)).getContent()));
		assertEquals(60, works.getAdapter().getCount());
		assertEquals("62", ((TextView) page.findViewById(R.id.txt_production_num)).getText().toString());

		// At the end of the list, pulled up past the footer's distance: the next page is added.
		works.setSelection(works.getCount() - 1);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		drag(works, 0, -400);
		waitFor(() -> works.getAdapter().getCount() == 62);
		assertEquals("work 0", ((VideoB) works.getAdapter().getItem(61)).getContent());
	}

	@Test
	public void aTapThatStopsTheWorksFlingIsNoItemClick() throws Exception {
		registerAndLogin("fran", "secret1");
		for (int i = 0; i < 30; i++) {
			upload("work " + i);
		}
		XListView works = start(PersonalActivity.class).findViewById(R.id.gV_production);
		waitFor(() -> works.getAdapter().getCount() == 30);
		List<Integer> clicked = new ArrayList<Integer>();
		works.setOnItemClickListener((parent, item, position, id) -> clicked.add(position));

		// Flung up, the list still runs on when the finger comes down and lifts without moving.
		long down = SystemClock.uptimeMillis();
		float x = works.getWidth() / 2f;
		float y = works.getHeight() / 2f;
		touch(works, down, down, MotionEvent.ACTION_DOWN, x, y);
		for (int i = 1; i <= 4; i++) {
			touch(works, down, down + 10 * i, MotionEvent.ACTION_MOVE, x, y - 20 * i);
		}
		touch(works, down, down + 50, MotionEvent.ACTION_UP, x, y - 80);
		down = SystemClock.uptimeMillis();
		touch(works, down, down, MotionEvent.ACTION_DOWN, x, y);
		touch(works, down, down + 50, MotionEvent.ACTION_UP, x, y);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(new ArrayList<Integer>(), clicked);
	}
}
