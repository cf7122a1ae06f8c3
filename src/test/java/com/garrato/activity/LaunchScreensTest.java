package com.garrato.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.garrato.kaka.app.AppTestBase;
import com.garrato.kaka.app.R;
import com.garrato.view.GuideViewPager;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class LaunchScreensTest extends AppTestBase {

	@Test
	public void splashClosesWhenTheActivationFails() {
		// Stopping the server makes the splash's activation request fail.
		server().stop();
		LauncherActivity splash = Robolectric.buildActivity(LauncherActivity.class).setup().get();
		waitFor(splash::isFinishing);
		// Running four seconds of main-looper time lets any delayed start happen before the check
		// that nothing was started.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		assertNull(shadowOf(splash).getNextStartedActivity());
	}

	@Test
	public void guideDotsFollowThePage() {
		KaKaLauncherActivity guide = Robolectric.buildActivity(KaKaLauncherActivity.class).setup().get();
		GuideViewPager pager = (GuideViewPager) guide.findViewById(R.id.viewpager_launcher);
		LinearLayout dots = (LinearLayout) guide.findViewById(R.id.viewGroup);
		// The pager has three pages and a dot for each, with the first dot focused at start.
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals(3, dots.getChildCount());
		assertEquals(0, focusedDot(dots));

		pager.setCurrentItem(2);
		// Idling runs the page-change callback that moves the focused dot.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, focusedDot(dots));
		assertEquals(2, guide.currentPage);
		assertTrue(pager.getChildCount() > 0);
	}

	/**
	 * Finds the dot drawn from page_indicator_focused: the assertion fails if a second dot also
	 * has it, and -1 comes back if none does.
	 */
	private static int focusedDot(LinearLayout dots) {
		int focused = -1;
		for (int i = 0; i < dots.getChildCount(); i++) {
			ImageView dot = (ImageView) dots.getChildAt(i);
			if (shadowOf(dot.getBackground()).getCreatedFromResId() == R.drawable.page_indicator_focused) {
				assertEquals("one dot only", -1, focused);
				focused = i;
			}
		}
		return focused;
	}

	@Test
	public void linkOpensTheJumpScreenAndThenTheHomeScreen() {
		// The link is resolved as Android resolves it, through the manifest's intent filter.
		Intent link = new Intent(Intent.ACTION_VIEW,
				Uri.parse("kaka://open?arg0=" + Uri.encode("{\"id\":7}") + "&arg1=share"));
		// Links from a browser reach only filters that also declare BROWSABLE, so the query checks
		// that category too.
		link.addCategory(Intent.CATEGORY_BROWSABLE);
		List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
				.queryIntentActivities(link, 0);
		assertEquals(1, found.size());
		assertEquals(JumpActivity.class.getName(), found.get(0).activityInfo.name);

		JumpActivity jump = Robolectric.buildActivity(JumpActivity.class, link).setup().get();
		// JumpActivity finishes once it has handed on, and only then is the started intent read.
		waitFor(jump::isFinishing);
		Intent next = shadowOf(jump).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		assertFalse(main.isFinishing());
	}

	@Test
	public void linkWithAnUnreadableArgumentStillOpensTheHomeScreen() {
		// "oops" is not JSON, yet the link must still lead to the home screen.
		Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("kaka://open?arg0=oops&arg1=share"));
		JumpActivity jump = Robolectric.buildActivity(JumpActivity.class, link).setup().get();
		waitFor(jump::isFinishing);
		assertEquals(MainActivity.class.getName(),
				shadowOf(jump).getNextStartedActivity().getComponent().getClassName());
	}
}
