package com.app.api;

/**
 * 请求结果回调基类
 * <p>
 * HTTPCaller delivers every reply on the main thread through onResultWithCode, with the HTTP
 * status code and the reply parsed into T. A failed connection or a reply that does not parse
 * arrives as a null result, so subclasses check for null before reading it.
 */
public abstract class ResultCallback<T> {

	/**
	 * 结果回调。Non-null results are handed on to onSuccess; subclasses override this to see
	 * every result, null included.
	 */
	public void onResult(T obj) {
		if (obj != null) {
			onSuccess(obj);
		}
	}

	/**
	 * 成功回调：只收到非空结果
	 */
	public void onSuccess(T obj) {
	}

	/**
	 * 带HTTP状态码的结果回调。The default passes the result on to onResult, so an override that
	 * calls super still reaches onResult.
	 */
	public void onResultWithCode(int code, T obj) {
		onResult(obj);
	}
}
