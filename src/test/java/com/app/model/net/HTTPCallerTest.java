package com.app.model.net;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.app.api.ResultCallback;
import com.app.model.AppContext;
import com.app.model.SimpleListener;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.UserListP;
import com.app.model.protocol.UserP;
import com.app.model.protocol.bean.VideoB;
import com.garrato.kaka.app.AppTestBase;

import com.loopj.android.http.AsyncHttpClient;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.junit.Test;

/**
 * The HTTP caller against the stand-in server: replies parsed into their protocol class and
 * handed over on the main thread with their status code, error replies, failed requests, uploads.
 */
public class HTTPCallerTest extends AppTestBase {

	/** What one request handed to its callback. */
	static class Answer<T> extends ResultCallback<T> {
		volatile boolean done;
		int code = -1;
		T result;
		boolean succeeded;
		boolean onMainThread;

		@Override
		public void onResultWithCode(int code, T obj) {
			this.code = code;
			onMainThread = Looper.myLooper() == Looper.getMainLooper();
			super.onResultWithCode(code, obj);
		}

		@Override
		public void onResult(T obj) {
			result = obj;
			super.onResult(obj);
			done = true;
		}

		@Override
		public void onSuccess(T obj) {
			succeeded = true;
		}

		Answer<T> await() {
			waitFor(() -> done);
			return this;
		}
	}

	private static String url(String path) {
		return AppContext.getInstance().buildUrl(path);
	}

	private static List<BasicNameValuePair> form(String... kv) {
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		for (int i = 0; i < kv.length; i += 2) {
			params.add(new BasicNameValuePair(kv[i], kv[i + 1]));
		}
		return params;
	}

	@Test
	public void repliesAreParsedIntoTheirClassOnTheMainThread() {
		Answer<UserP> registered = new Answer<UserP>();
		HTTPCaller.Instance().post(UserP.class, "register", url("/api/users/register"), null,
				form("username", "caller1", "password", "secret1", "nickname", "Caller One", "sex", "2"), registered);
		registered.await();
		assertEquals(200, registered.code);
		assertTrue(registered.onMainThread);
		assertTrue(registered.succeeded);
		UserP user = registered.result;
		assertEquals(UserP.ErrorNone, user.getError());
		assertEquals("Caller One", user.getNickname());
		assertEquals(2, user.getSex());
		assertTrue(user.getId() > 0);
		assertNotNull(user.getSid());

		// a GET whose reply holds a list of nested beans
		Answer<UserListP> synced = new Answer<UserListP>();
		HTTPCaller.Instance().get(UserListP.class, "syncUsers", url("/api/users/sync?ids=" + user.getId()), null, synced);
		synced.await();
		assertEquals(200, synced.code);
		assertEquals(1, synced.result.getUsers().size());
		assertEquals(user.getId(), synced.result.getUsers().get(0).getId());
		assertEquals("Caller One", synced.result.getUsers().get(0).getNickname());
	}

	@Test
	public void errorReplyReachesTheCallbackAsAnError() {
		registerAndLogin("caller2", "secret1");

		// the name is taken
		Answer<UserP> refused = new Answer<UserP>();
		HTTPCaller.Instance().post(UserP.class, "register", url("/api/users/register"), null,
				form("username", "caller2", "password", "other1", "nickname", "Other"), refused);
		refused.await();

		assertEquals(200, refused.code);
		assertTrue(refused.onMainThread);
		assertTrue(refused.succeeded);
		assertEquals(1, refused.result.getError());
		assertEquals("该用户名已被注册", refused.result.getError_reason());
		assertNull(refused.result.getNickname());
	}

	@Test
	public void requestsInFlightTogetherEachGetTheirReply() throws Exception {
		long id = registerAndLogin("caller4", "secret1").getId();
		// the first request is held after taking its connection until the second is answered
		CountDownLatch firstHeld = new CountDownLatch(1);
		CountDownLatch secondAnswered = new CountDownLatch(1);
		Field field = HTTPCaller.class.getDeclaredField("client");
		field.setAccessible(true);
		((DefaultHttpClient) ((AsyncHttpClient) field.get(HTTPCaller.Instance())).getHttpClient())
				.addRequestInterceptor((request, context) -> {
					if (request.getRequestLine().getUri().contains("held=1")) {
						firstHeld.countDown();
						try {
							secondAnswered.await(10, TimeUnit.SECONDS);
						} catch (InterruptedException e) {
							throw new IOException(e);
						}
					}
				}, 0);

		Answer<UserP> first = new Answer<UserP>();
		HTTPCaller.Instance().get(UserP.class, "getProfile", url("/api/users/profile?held=1&user_id=" + id), null, first);
		assertTrue(firstHeld.await(10, TimeUnit.SECONDS));
		Answer<UserP> second = new Answer<UserP>();
		HTTPCaller.Instance().get(UserP.class, "getProfile", url("/api/users/profile?user_id=" + id), null, second);
		second.await();
		secondAnswered.countDown();
		first.await();

		assertEquals(200, first.code);
		assertEquals("caller4", first.result.getNickname());
		assertEquals("caller4", second.result.getNickname());
	}

	@Test
	public void failedRequestsArriveAsNoResult() throws IOException {
		int closedPort;
		try (ServerSocket socket = new ServerSocket(0)) {
			closedPort = socket.getLocalPort();
		}
		Answer<GeneralResultP> unreachable = new Answer<GeneralResultP>();
		HTTPCaller.Instance().post(GeneralResultP.class, "active",
				"http://127.0.0.1:" + closedPort + "/api/users/active", null, null, unreachable);
		unreachable.await();
		assertEquals(0, unreachable.code);
		assertTrue(unreachable.onMainThread);
		assertNull(unreachable.result);
		assertFalse(unreachable.succeeded);

		// an error status: no result, with the status code
		Answer<GeneralResultP> missing = new Answer<GeneralResultP>();
		HTTPCaller.Instance().get(GeneralResultP.class, "missing", url("/api/no/such/path"), null, missing);
		missing.await();
		assertEquals(404, missing.code);
		assertNull(missing.result);
		assertFalse(missing.succeeded);
	}

	@Test
	public void uploadSendsTheFileWithItsFieldsAndReportsProgress() throws IOException {
		registerAndLogin("caller3", "secret1");
		File clip = File.createTempFile("clip", ".mp4");
		clip.deleteOnExit();
		byte[] data = new byte[64 * 1024];
		new java.util.Random(7).nextBytes(data);
		Files.write(clip.toPath(), data);
		// the largest total reported and the most sent of it
		int[] progress = {0, 0};
		SimpleListener listener = new SimpleListener() {
			@Override
			public void onRangeChanged(int sent, int total) {
				if (total >= progress[1]) {
					progress[1] = total;
					progress[0] = Math.max(progress[0], sent);
				}
			}
		};

		Answer<VideoB> uploaded = new Answer<VideoB>();
		HTTPCaller.Instance().postFile(VideoB.class, null, url("/api/videos/upload"), null,
				form("file", clip.getPath(), "content", "uploaded clip", "width", "240", "height", "320"),
				listener, uploaded);
		uploaded.await();
		assertEquals(200, uploaded.code);
		assertEquals(0, uploaded.result.getError());
		assertEquals("uploaded clip", uploaded.result.getContent());
		assertEquals(240, uploaded.result.getWidth());
		// the whole multipart body, file and fields, was reported as sent
		assertTrue(progress[1] > data.length);
		assertEquals(progress[1], progress[0]);
		// the file went out whole: the server serves it back under the video's url
		try (java.io.InputStream in = new java.net.URL(uploaded.result.getVideo_url()).openStream()) {
			assertArrayEquals(data, in.readAllBytes());
		}

		// a file that is not there fails the upload without sending it
		Answer<VideoB> noFile = new Answer<VideoB>();
		HTTPCaller.Instance().postFile(VideoB.class, null, url("/api/videos/upload"), null,
				form("file", clip.getPath() + ".missing", "content", "nothing"), null, noFile);
		noFile.await();
		assertNull(noFile.result);
		assertEquals(0, noFile.code);
	}
}
