package com.res.values;

import com.garrato.kaka.app.R;

/**
 * String ids used by the payment code (com.app.pay), taken from the app's R.
 */
public final class Strings {

	public static final int alipay_process = R.string.alipay_process;
	public static final int alipay_success = R.string.alipay_success;
	public static final int alipay_success_wait = R.string.alipay_success_wait;
}
