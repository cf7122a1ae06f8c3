/*
 * Shows that two concurrent getProfile requests through HTTPCaller each receive their own parsed
 * reply. Reflection reaches the singleton's AsyncHttpClient and adds a request interceptor that
 * stalls only the request whose URI carries held=1. It waits until the second request has been
 * answered, or for at most 10 seconds. Two CountDownLatches fix the order: the first request is
 * held, the second is sent and answered, then the first is released. Each Answer records its own
 * code and result and lets the test wait for its own onResult.
 */
package com.app.model.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.app.api.ResultCallback;
import com.app.model.AppContext;
import com.app.model.protocol.UserP;
import com.garrato.kaka.app.AppTestBase;

import com.loopj.android.http.AsyncHttpClient;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.apache.http.impl.client.DefaultHttpClient;
import org.junit.Test;

/**
 * The HTTP caller against the stand-in server: requests in flight together each get their own
 * reply.
 */
public class HTTPCallerTest extends AppTestBase {

	/** What one request handed to its callback. */
	static class Answer<T> extends ResultCallback<T> {
		/**
		 * Volatile because the callback may set it on another thread while waitFor polls it.
		 */
		volatile boolean done;
		/**
		 * Stays -1 until onResultWithCode reports an HTTP status.
		 */
		int code = -1;
		T result;

		@Override
		public void onResultWithCode(int code, T obj) {
			this.code = code;
			super.onResultWithCode(code, obj);
		}

		@Override
		public void onResult(T obj) {
			result = obj;
			super.onResult(obj);
			// Set last, after the result is stored and super has run, so await never returns
			// before the result can be read.
			done = true;
		}

		Answer<T> await() {
			waitFor(() -> done);
			return this;
		}
	}

	private static String url(String path) {
		return AppContext.getInstance().buildUrl(path);
	}

	@Test
	public void requestsInFlightTogetherEachGetTheirReply() throws Exception {
		long id = registerAndLogin("caller4", "secret1").getId();
		// the first request is held after taking its connection until the second is answered
		CountDownLatch firstHeld = new CountDownLatch(1);
		CountDownLatch secondAnswered = new CountDownLatch(1);
		// The client field is private, so reflection reads it from the HTTPCaller singleton.
		Field field = HTTPCaller.class.getDeclaredField("client");
		field.setAccessible(true);
		((DefaultHttpClient) ((AsyncHttpClient) field.get(HTTPCaller.Instance())).getHttpClient())
				.addRequestInterceptor((request, context) -> {
					// Registered at index 0 so it runs ahead of other interceptors; requests
					// without held=1 pass through untouched.
					if (request.getRequestLine().getUri().contains("held=1")) {
						firstHeld.countDown();
						try {
							secondAnswered.await(10, TimeUnit.SECONDS);
						} catch (InterruptedException e) {
							// The interceptor may only throw IOException or HttpException, so an
							// interruption is wrapped.
							throw new IOException(e);
						}
					}
				}, 0);

		Answer<UserP> first = new Answer<UserP>();
		HTTPCaller.Instance().get(UserP.class, "getProfile", url("/api/users/profile?held=1&user_id=" + id), null, first);
		// Makes sure the first request has really been sent before the second goes out.
		assertTrue(firstHeld.await(10, TimeUnit.SECONDS));
		Answer<UserP> second = new Answer<UserP>();
		HTTPCaller.Instance().get(UserP.class, "getProfile", url("/api/users/profile?user_id=" + id), null, second);
		// The second request must complete while the first is still stalled, and only then is the
		// first released.
		second.await();
		secondAnswered.countDown();
		first.await();

		assertEquals(200, first.code);
		assertEquals("caller4", first.result.getNickname());
		assertEquals("caller4", second.result.getNickname());
	}
}
