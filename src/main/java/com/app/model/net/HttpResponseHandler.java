package com.app.model.net;

import android.os.Looper;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

public abstract class HttpResponseHandler extends AsyncHttpResponseHandler{

	public HttpResponseHandler() {
		super();
	}

	/**
	 * Callbacks are posted to the given looper's thread.
	 */
	public HttpResponseHandler(Looper looper) {
		super(looper);
	}

	@Override
	public void onProgress(int current, int max) {
		
	}
	
	/**
	 * Calls the two-argument overload first, then prints error, so a null error throws after that
	 * call.
	 */
	@Override
	public void onFailure(int statusCode, Header[] headers,
			byte[] responseBody, Throwable error) {
		onFailure(statusCode, responseBody);
		error.printStackTrace();
	}
	
	public void onFailure(int statusCode, byte[] responseBody) {
		
	}
}
