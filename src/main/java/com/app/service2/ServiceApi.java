package com.app.service2;

/**
 * What a client sees of a bound ServiceImpl service. ServiceConnectionImpl hands the binder to
 * BaseView.setUrlReporter as this type, and BaseView.getUrlReporter gives it back.
 */
public interface ServiceApi {

	/**
	 * Tells the service the address the app is playing now (PlayPresenter).
	 */
	void report(String url);
}
