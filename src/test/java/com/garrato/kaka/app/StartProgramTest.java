/*
 * Runs the app's start-up path for a signed-in user with two uploaded clips. The launcher activity
 * is resolved through the package manager, started, and its looper advanced until it starts the
 * next screen. That screen is then built, given time to fill its recommendation grid, and each
 * bottom tab is clicked in turn. Between steps, show prints the window's view tree via collect and
 * renders it to a PNG. upload and show are public statics that other tests reuse, and upload needs
 * the session registerAndLogin sets up.
 */
package com.garrato.kaka.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.api.ApiFactory;
import com.app.api.ResultCallback;
import com.app.model.bean.VideoCreateB;
import com.app.model.protocol.bean.VideoB;
import com.garrato.activity.HomeScreen;
import com.garrato.activity.LauncherActivity;
import com.garrato.activity.MainActivity;
import com.garrato.dynamic.RecommendVideoFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the program as Android starts it: the manifest's MAIN/LAUNCHER screen, then the screen it
 * opens. Each screen's texts and main views are printed and a PNG of it is written under
 * target/screens/.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-hdpi")
public class StartProgramTest extends AppTestBase {

	@Test
	public void launcherOpensTheHomeScreen() throws Exception {
		// What the stand-in server holds: one user with two clips, signed in on this device.
		registerAndLogin("kaka", "secret1");
		// Each upload goes through the video API with the session registerAndLogin left in
		// AppContext, so these calls must follow the login.
		upload("First clip");
		upload("Second clip");

		// Limiting the query to this package keeps other activities out, so the size check below
		// sees only the app's own launcher entries.
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
				.queryIntentActivities(launch, 0);
		assertEquals(1, found.size());
		String launcherName = found.get(0).activityInfo.name;
		assertEquals(LauncherActivity.class.getName(), launcherName);
		// Making the intent explicit lets Robolectric start the resolved class with the intent the
		// system would deliver.
		launch.setClassName(RuntimeEnvironment.getApplication(), launcherName);

		Activity splash = Robolectric.buildActivity(Class.forName(launcherName).asSubclass(Activity.class), launch)
				.setup().get();
		show("splash", splash);

		// The splash waits for the activation reply and at least three seconds.
		Intent next = null;
		// This wall-clock bound caps the loop, and each pass moves the looper's clock 500 ms, so a
		// three-second splash wait takes about six passes. getNextStartedActivity consumes the
		// intent it returns, so the loop stops on the first screen started.
		long end = System.currentTimeMillis() + 10000;
		while (next == null && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
			next = shadowOf(splash).getNextStartedActivity();
		}
		assertNotNull("the splash opened no screen", next);
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());

		// It is built from the captured intent so any extras the splash set reach MainActivity.
		ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class, next).setup();
		MainActivity main = home.get();
		// Two grid items match the two clips uploaded above, and the extra second lets delayed
		// posts run before the capture.
		waitFor(() -> HomeScreen.gridItems(main, RecommendVideoFragment.class) == 2);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		show("home", main);

		// Names and ids pair by index, and the names only label the printed screens and their
		// files, e.g. home-message.png.
		String[] tabs = {"dynamic", "message", "person"};
		int[] ids = {R.id.tv_dynamic, R.id.tv_message, R.id.tv_person};
		for (int i = 0; i < tabs.length; i++) {
			main.findViewById(ids[i]).performClick();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			show("home-" + tabs[i], main);
		}
	}

	/** Uploads a clip through the app's own video API as the signed-in user. */
	public static VideoB upload(String content) throws IOException {
		File clip = File.createTempFile("clip", ".mp4");
		Files.write(clip.toPath(), content.getBytes(StandardCharsets.UTF_8));
		VideoCreateB video = new VideoCreateB();
		video.filePath = clip.getAbsolutePath();
		video.content = content;
		video.from = "camera";
		video.width = 360;
		video.height = 480;
		// reply idles the main looper until the callback delivers a non-null result, so this
		// returns the server's answer or fails after thirty seconds.
		VideoB uploaded = reply((ResultCallback<VideoB> cb) -> ApiFactory.getVideoApi().createVideo(video, cb, null));
		assertEquals(0, uploaded.getError());
		return uploaded;
	}

	/** Prints the screen's visible texts and main views and writes its PNG. */
	public static void show(String name, Activity activity) throws IOException {
		View root = activity.getWindow().getDecorView();
		List<String> texts = new ArrayList<String>();
		List<String> views = new ArrayList<String>();
		collect(root, texts, views, 0);
		System.out.println("== screen " + name + " (" + activity.getClass().getName() + ")");
		System.out.println("   texts: " + texts);
		for (String v : views) {
			System.out.println("   " + v);
		}

		// A window never laid out reports 0x0, so it is measured and laid out at 480x800 to give
		// draw sizes to paint. This happens only when the width is 0.
		int width = root.getWidth() > 0 ? root.getWidth() : 480;
		int height = root.getHeight() > 0 ? root.getHeight() : 800;
		if (root.getWidth() == 0) {
			root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
			root.layout(0, 0, width, height);
		}
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File dir = new File("target/screens");
		dir.mkdirs();
		File png = new File(dir, name + ".png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("   picture: " + png.getPath() + " (" + width + "x" + height + ")");
	}

	/**
	 * It walks the tree depth first, collecting non-empty TextView texts and one line per main
	 * view. A view that is not VISIBLE is skipped along with its whole subtree.
	 */
	private static void collect(View view, List<String> texts, List<String> views, int depth) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			CharSequence text = ((TextView) view).getText();
			if (text != null && text.length() > 0) {
				texts.add(text.toString());
			}
		}
		// Main views are those with an id, plus unnamed groups in the top two levels, so the
		// window's outer frame still shows.
		boolean main = view.getId() != View.NO_ID || (view instanceof ViewGroup && depth < 2);
		if (main) {
			String id = view.getId() != View.NO_ID && view.getId() > 0
					? entryName(view) : "";
			StringBuilder line = new StringBuilder();
			for (int i = 0; i < depth; i++) {
				line.append("  ");
			}
			line.append(view.getClass().getSimpleName());
			if (!id.isEmpty()) {
				line.append(" #").append(id);
			}
			// Child counts are printed only for groups outside the platform packages. A platform
			// AdapterView falls to the next branch and reports its adapter's items, or 0 with no
			// adapter.
			if (view instanceof ViewGroup && !(view.getClass().getName().startsWith("android.widget.")
					|| view.getClass().getName().startsWith("com.android."))) {
				line.append(" (").append(((ViewGroup) view).getChildCount()).append(" children)");
			} else if (view instanceof android.widget.AdapterView) {
				android.widget.Adapter adapter = ((android.widget.AdapterView<?>) view).getAdapter();
				line.append(" (").append(adapter == null ? 0 : adapter.getCount()).append(" items)");
			}
			line.append(" ").append(view.getWidth()).append("x").append(view.getHeight());
			views.add(line.toString());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				// Depth grows only under printed views, so indentation follows the printed lines.
				collect(group.getChildAt(i), texts, views, main ? depth + 1 : depth);
			}
		}
	}

	private static String entryName(View view) {
		try {
			// Ids not in the app's resources throw Resources.NotFoundException, and the empty name
			// then leaves the #id out of the line.
			return view.getResources().getResourceEntryName(view.getId());
		} catch (RuntimeException e) {
			return "";
		}
	}
}
