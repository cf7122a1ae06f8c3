package com.garrato.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.app.api.ApiFactory;
import com.app.api.ResultCallback;
import com.app.model.bean.LoginB;
import com.app.model.bean.VideoCreateB;
import com.app.model.protocol.UserP;
import com.app.model.protocol.bean.VideoB;
import com.braletia.staggeredgridview.pulltorefresh.PullToRefreshStaggeredGridView;
import com.garrato.kaka.app.AppTestBase;
import com.garrato.kaka.app.R;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.robolectric.RuntimeEnvironment;

/**
 * Helpers of the video screens' tests: videos published through the app's own upload call, and
 * a look at what the stand-in server holds.
 */
public abstract class VideoScreensTestBase extends AppTestBase {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** The logged-in user publishes a video of the given size (bytes) and text. */
	protected VideoB publish(String content, int size) throws IOException {
		File file = tmp.newFile();
		try (FileOutputStream out = new FileOutputStream(file)) {
			byte[] data = new byte[size];
			for (int i = 0; i < size; i++) {
				data[i] = (byte) i;
			}
			out.write(data);
		}
		final VideoCreateB form = new VideoCreateB();
		form.filePath = file.getAbsolutePath();
		form.content = content;
		form.from = "camera";
		form.width = 480;
		form.height = 640;
		VideoB video = reply((ResultCallback<VideoB> cb) -> ApiFactory.getVideoApi().createVideo(form, cb, null));
		assertEquals(video.getError_reason(), 0, video.getError());
		return video;
	}

	/** Logs an existing user in through the app's account API. */
	protected static void login(String username, String password) {
		UserP user = reply((ResultCallback<UserP> cb) -> ApiFactory.getUserApi().login(new LoginB(username, password), cb));
		assertEquals(user.getError_reason(), 0, user.getError());
	}

	/** Lets the screen lay out (frames run as the clock moves). */
	protected static void layout() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	/** The item view at position of the staggered grid inside the pull-to-refresh view with this id. */
	protected static View gridItem(Activity activity, int id, int position) {
		layout();
		PullToRefreshStaggeredGridView pull = (PullToRefreshStaggeredGridView) activity.findViewById(id);
		return ((ViewGroup) pull.getRefreshableView()).getChildAt(position);
	}

	/** The popup window shown last. */
	protected static PopupWindow latestPopup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	/** A video as the stand-in server shows it now, read without the app. */
	protected static JsonObject serverVideo(long id) throws IOException {
		HttpURLConnection c = (HttpURLConnection) new URL(server().baseUrl() + "/api/videos/show?id=" + id).openConnection();
		try (InputStream in = c.getInputStream()) {
			return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
		}
	}
}
