package com.garrato.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;

import com.app.api.ApiFactory;
import com.app.model.protocol.bean.VideoB;
import com.app.proxy.YIPAIProxy;
import com.garrato.kaka.app.R;
import com.garrato.presenter.PlayPresenterProbe;
import com.garrato.view.PlayVideoTextureView;

import com.sun.net.httpserver.HttpServer;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * Playing on the play screen: the video is downloaded to the cache and played from there; a big
 * one starts early through the app's local proxy (YIPAIProxy) while it downloads, and a finished
 * stream counts a view.
 */
public class PlayVideoPlaybackTest extends VideoScreensTestBase {

	private final List<MediaPlayer> players = new ArrayList<MediaPlayer>();
	private ServiceController<YIPAIProxy> proxy;

	@Before
	public void mediaPlays() {
		// Every source plays for a second and is ready at once.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
	}

	@After
	public void stopProxy() {
		if (proxy != null) {
			proxy.destroy();
		}
	}

	/** Binds the proxy service the way the home screen does (setMainStarted), Android's side played by Robolectric. */
	private void bindProxy() {
		Application app = RuntimeEnvironment.getApplication();
		proxy = Robolectric.buildService(YIPAIProxy.class).create();
		Intent intent = new Intent(app, YIPAIProxy.class);
		IBinder binder = proxy.get().onBind(intent);
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, new ComponentName(app, YIPAIProxy.class), binder);
		ApiFactory.getBaseView().setMainStarted(true);
		waitFor(() -> ApiFactory.getBaseView().getServiceBinder() != null);
	}

	private VideoB othersVideo(int size) throws Exception {
		registerAndLogin("author", "secret1");
		VideoB video = publish("a long one", size);
		registerAndLogin("viewer", "secret2");
		return video;
	}

	private static PlayVideoActivity open(VideoB video) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayVideoActivity.class);
		intent.putExtra("param", video);
		return Robolectric.buildActivity(PlayVideoActivity.class, intent).setup().get();
	}

	/** What Android does once the texture view is on screen: hand it its surface. */
	private static void surfaceReady(PlayVideoActivity activity) {
		((PlayVideoTextureView) activity.findViewById(R.id.tv_play_video))
				.onSurfaceTextureAvailable(new SurfaceTexture(0), 480, 640);
	}

	private MediaPlayer playing() {
		for (MediaPlayer player : players) {
			ShadowMediaPlayer shadow = shadowOf(player);
			if (shadow.getState() == ShadowMediaPlayer.State.STARTED) {
				return player;
			}
		}
		return null;
	}

	@Test
	public void downloadedVideoPlaysFromTheCacheOnceTheSurfaceIsThere() throws Exception {
		VideoB video = othersVideo(4096);
		PlayVideoActivity activity = open(video);
		View progress = activity.findViewById(R.id.progress_play);
		waitFor(() -> progress.getVisibility() == View.GONE);
		assertTrue(players.isEmpty());

		surfaceReady(activity);
		waitFor(() -> playing() != null);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));

		assertEquals(View.INVISIBLE, activity.findViewById(R.id.img_video_pic).getVisibility());
		// The cached file, not the server's address.
		assertTrue(!shadowOf(playing()).getDataSource().toString().contains("http"));
	}

	/** The bytes of the test videos (see publish). */
	private static byte[] bytes(int size) {
		byte[] data = new byte[size];
		for (int i = 0; i < size; i++) {
			data[i] = (byte) i;
		}
		return data;
	}

	/**
	 * A slow network: serves the video's bytes up to a point, then holds the rest until let go.
	 */
	private static final class SlowNetwork implements AutoCloseable {
		final CountDownLatch rest = new CountDownLatch(1);
		final HttpServer http;

		SlowNetwork(byte[] data, int first) throws Exception {
			http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
			http.createContext("/", ex -> {
				ex.sendResponseHeaders(200, data.length);
				try (OutputStream out = ex.getResponseBody()) {
					out.write(data, 0, first);
					out.flush();
					rest.await(20, TimeUnit.SECONDS);
					out.write(data, first, data.length - first);
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				}
			});
			http.setExecutor(Executors.newCachedThreadPool());
			http.start();
		}

		String url() {
			return "http://127.0.0.1:" + http.getAddress().getPort() + "/video.mp4";
		}

		@Override
		public void close() {
			rest.countDown();
			http.stop(0);
		}
	}

	@Test
	public void bigVideoStreamsThroughTheProxyWhileItDownloadsAndAFinishedStreamCountsAView() throws Exception {
		bindProxy();
		int size = 600 * 1024;
		VideoB video = othersVideo(size);
		try (SlowNetwork network = new SlowNetwork(bytes(size), 350 * 1024)) {
			video.setVideo_url(network.url());
			PlayVideoActivity activity = open(video);
			surfaceReady(activity);

			// Past 300 KB of a file over 400 KB the player is handed the proxy's address.
			waitFor(() -> PlayPresenterProbe.streamUrl(activity.presenter).length() > 0);
			String streamUrl = PlayPresenterProbe.streamUrl(activity.presenter);
			assertTrue(streamUrl, streamUrl.startsWith("http://localhost:"));
			waitFor(() -> playing() != null);
			assertEquals(DataSource.toDataSource(streamUrl), shadowOf(playing()).getDataSource());

			// Read the stream as the player does while the rest is still on its way.
			AtomicReference<Integer> status = new AtomicReference<Integer>();
			AtomicReference<byte[]> streamed = new AtomicReference<byte[]>();
			Thread reader = new Thread(() -> {
				try {
					HttpURLConnection c = (HttpURLConnection) new URL(streamUrl).openConnection();
					status.set(c.getResponseCode());
					try (InputStream in = c.getInputStream()) {
						streamed.set(in.readAllBytes());
					}
				} catch (Exception e) {
					streamed.set(new byte[0]);
				}
			});
			reader.start();
			waitFor(() -> status.get() != null);
			network.rest.countDown();
			// The download ends; the proxy is told the file's length and ends the stream there.
			waitFor(() -> streamed.get() != null);
			reader.join();
			assertEquals(200, (int) status.get());
			assertArrayEquals(bytes(size), streamed.get());

			// The stream plays to its end: that counts a view.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
			waitFor(() -> viewsOf(video) == 1);
		}
	}

	@Test
	public void bigVideoWithoutTheProxyPlaysTheDownloadedFileOnceItIsThere() throws Exception {
		int size = 600 * 1024;
		VideoB video = othersVideo(size);
		try (SlowNetwork network = new SlowNetwork(bytes(size), 350 * 1024)) {
			video.setVideo_url(network.url());
			PlayVideoActivity activity = open(video);
			surfaceReady(activity);

			// Past 300 KB the part already there is tried in a player of its own.
			waitFor(() -> !players.isEmpty());
			network.rest.countDown();
			waitFor(() -> playing() != null);

			assertTrue(!shadowOf(playing()).getDataSource().toString().contains("http"));
			assertEquals("", PlayPresenterProbe.streamUrl(activity.presenter));
		}
	}

	private static int viewsOf(VideoB video) {
		try {
			return serverVideo(video.getId()).get("view_num").getAsInt();
		} catch (java.io.IOException e) {
			throw new AssertionError(e);
		}
	}

	@Test
	public void releasingARequestWithoutAnIdIsNoError() {
		bindProxy();
		ApiFactory.getBaseView().getServiceBinder().releaseRequest(null);
		ApiFactory.getBaseView().getServiceBinder().releaseRequest("");
	}
}
