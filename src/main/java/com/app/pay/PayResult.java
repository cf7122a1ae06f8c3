package com.app.pay;

import android.text.TextUtils;

/**
 * 支付宝支付结果
 * <p>
 * Reads the string PayTask.pay returns, in the form
 * {@code resultStatus={9000};memo={...};result={...}}, parts in any order. Only the status is
 * read here; it stays null when the string has none. parse() must run before getResultStatus.
 */
class PayResult {
	private final String rawResult;
	private String resultStatus;

	PayResult(String rawResult) {
		this.rawResult = rawResult;
	}

	void parse() {
		if (TextUtils.isEmpty(rawResult)) {
			return;
		}
		String prefix = "resultStatus={";
		int start = rawResult.indexOf(prefix);
		if (start >= 0) {
			start += prefix.length();
			// The status is a plain code, so its value ends at the first closing brace.
			int end = rawResult.indexOf('}', start);
			if (end >= 0) {
				resultStatus = rawResult.substring(start, end);
			}
		}
	}

	/**
	 * "9000" paid, "8000" being processed; anything else is a failure.
	 */
	String getResultStatus() {
		return resultStatus;
	}
}
