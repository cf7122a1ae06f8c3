package com.app.model.net;

import android.content.Context;
import android.text.TextUtils;

import com.app.api.ResultCallback;
import com.app.model.SimpleListener;
import com.app.util.LogUtil;
import com.app.util.NUtil;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpRequest;
import com.loopj.android.http.FileAsyncHttpResponseHandler;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

/**
 * HTTP请求调用者
 * <p>
 * Sends requests on android-async-http and parses each JSON reply into the given protocol class
 * with Gson. Results reach the ResultCallback on the main thread through onResultWithCode (HTTP
 * status code, parsed reply); a failed connection, an error status or an unparsable reply arrives
 * as a null result. GET urls and POST forms carry the common params (session, platform, version
 * ...) through NUtil's signing.
 */
public class HTTPCaller {

	/** Form field whose value is the path of the file to upload in postFile. */
	private static final String FILE_PARAM = "file";
	private static final int TIMEOUT = 30 * 1000;
	private static final int UPLOAD_TIMEOUT = 5 * 60 * 1000;

	private static HTTPCaller instance = null;

	private final AsyncHttpClient client;
	/** Uploads get their own client with a longer timeout. */
	private final AsyncHttpClient uploadClient;
	private final Gson gson;
	private Context context = null;

	private HTTPCaller() {
		client = new Client();
		client.setTimeout(TIMEOUT);
		uploadClient = new Client();
		uploadClient.setTimeout(UPLOAD_TIMEOUT);
		gson = new Gson();
	}

	/**
	 * Runs each request in its own HttpContext over the client's shared one (which keeps the
	 * cookies): in the shared one, requests in flight together read each other's connection.
	 */
	private static class Client extends AsyncHttpClient {
		@Override
		protected AsyncHttpRequest newAsyncHttpRequest(DefaultHttpClient client, HttpContext httpContext,
				HttpUriRequest uriRequest, String contentType, ResponseHandlerInterface responseHandler,
				Context context) {
			return super.newAsyncHttpRequest(client, new BasicHttpContext(httpContext), uriRequest,
					contentType, responseHandler, context);
		}
	}

	public static HTTPCaller Instance() {
		if (instance == null) {
			instance = new HTTPCaller();
		}
		return instance;
	}

	/**
	 * 设置上下文：requests are tied to it, so they can be cancelled with it
	 */
	public void setContext(Context context) {
		this.context = context;
	}

	/**
	 * GET请求，回复解析为clazz
	 */
	public <T> RequestHandle get(Class<T> clazz, String tag, String url, Header[] headers,
			ResultCallback<T> callback) {
		String signed = NUtil.signUrl(url);
		// Unsigned (native library not initialised) the url goes out as given.
		if (!TextUtils.isEmpty(signed)) {
			url = signed;
		}
		if (LogUtil.enabled) {
			LogUtil.debug("http", tag + " GET " + url);
		}
		return client.get(context, url, headers, null,
				new ReplyHandler<T>(clazz, tag, gson, null, callback));
	}

	/**
	 * POST表单请求，回复解析为clazz；params可为null
	 */
	public <T> RequestHandle post(Class<T> clazz, String tag, String url, Header[] headers,
			List<BasicNameValuePair> params, ResultCallback<T> callback) {
		params = signedParams(params);
		if (LogUtil.enabled) {
			LogUtil.debug("http", tag + " POST " + url + " " + params);
		}
		ReplyHandler<T> handler = new ReplyHandler<T>(clazz, tag, gson, null, callback);
		UrlEncodedFormEntity entity;
		try {
			entity = new UrlEncodedFormEntity(params, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			handler.sendFailureMessage(0, null, null, e);
			return null;
		}
		return client.post(context, url, headers, entity, null, handler);
	}

	/**
	 * 上传文件：params中"file"的值是要上传的本地文件路径，其余作为表单字段一起以multipart发送；
	 * 上传进度报给listener.onTransferProgress(已发送, 总数)
	 */
	public <T> RequestHandle postFile(Class<T> clazz, String tag, String url, Header[] headers,
			List<BasicNameValuePair> params, SimpleListener listener, ResultCallback<T> callback) {
		params = signedParams(params);
		ReplyHandler<T> handler = new ReplyHandler<T>(clazz, tag, gson, listener, callback);
		RequestParams requestParams = new RequestParams();
		try {
			for (BasicNameValuePair pair : params) {
				if (pair.getValue() == null) {
					continue;
				}
				if (FILE_PARAM.equals(pair.getName())) {
					requestParams.put(pair.getName(), new File(pair.getValue()));
				} else if (!requestParams.has(pair.getName())) {
					// The caller's own value wins over a common param of the same name.
					requestParams.put(pair.getName(), pair.getValue());
				}
			}
		} catch (FileNotFoundException e) {
			// A missing file fails the request without sending it.
			handler.sendFailureMessage(0, null, null, e);
			return null;
		}
		if (LogUtil.enabled) {
			LogUtil.debug("http", tag + " UPLOAD " + url + " " + params);
		}
		return uploadClient.post(context, url, headers, requestParams, null, handler);
	}

	/**
	 * 下载文件：handler writes the reply into its file
	 */
	public RequestHandle getFile(String url, Header[] headers,
			FileAsyncHttpResponseHandler handler) {
		return client.get(context, url, headers, null, handler);
	}

	/**
	 * Copies the caller's params and appends the common params to the copy.
	 */
	private List<BasicNameValuePair> signedParams(List<BasicNameValuePair> params) {
		List<BasicNameValuePair> result = new ArrayList<BasicNameValuePair>();
		if (params != null) {
			result.addAll(params);
		}
		NUtil.signParams(result);
		return result;
	}
}
