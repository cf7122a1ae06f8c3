package com.app.model.net;

import android.os.Looper;

import com.app.api.ResultCallback;
import com.app.model.SimpleListener;
import com.app.util.LogUtil;
import com.google.gson.Gson;

import org.apache.http.Header;

/**
 * Parses a reply into the protocol class with Gson and hands it to the callback on the main
 * thread, together with the HTTP status code. A failed request, or a body that is not valid JSON
 * for the class, reaches the callback as a null result.
 */
class ReplyHandler<T> extends HttpResponseHandler {

	private final Class<T> clazz;
	private final String tag;
	private final Gson gson;
	private final ResultCallback<T> callback;
	/** Upload progress listener, null for plain requests. */
	private final SimpleListener listener;

	ReplyHandler(Class<T> clazz, String tag, Gson gson, SimpleListener listener,
			ResultCallback<T> callback) {
		super(Looper.getMainLooper());
		this.clazz = clazz;
		this.tag = tag;
		this.gson = gson;
		this.listener = listener;
		this.callback = callback;
	}

	@Override
	public void onProgress(int current, int max) {
		if (listener != null) {
			listener.onTransferProgress(current, max);
		}
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		deliver(statusCode, parse(responseBody));
	}

	@Override
	public void onFailure(int statusCode, byte[] responseBody) {
		if (LogUtil.enabled) {
			LogUtil.error("http", tag + " failed: " + statusCode);
		}
		deliver(statusCode, null);
	}

	private T parse(byte[] responseBody) {
		if (responseBody == null || responseBody.length == 0) {
			return null;
		}
		try {
			String json = new String(responseBody, "UTF-8");
			if (LogUtil.enabled) {
				LogUtil.debug("http", tag + ": " + json);
			}
			return gson.fromJson(json, clazz);
		} catch (Exception e) {
			// Not JSON, or JSON that does not fit the class: reported as no result.
			if (LogUtil.enabled) {
				LogUtil.error("http", tag + " unparsable reply", e);
			}
			return null;
		}
	}

	private void deliver(int statusCode, T result) {
		if (callback != null) {
			callback.onResultWithCode(statusCode, result);
		}
	}
}
