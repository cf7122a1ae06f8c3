package com.app.service2;

import android.os.Binder;

/**
 * Local binder of a ServiceImpl service, returned from its onBind.
 */
public class ServiceBinder extends Binder implements ServiceApi {

	private final ServiceImpl service;

	public ServiceBinder(ServiceImpl service) {
		this.service = service;
	}

	/**
	 * Passed on to the service if it is a ServiceCallback; other services ignore reports.
	 */
	@Override
	public void report(String url) {
		if (service instanceof ServiceCallback) {
			((ServiceCallback) service).onReport(url);
		}
	}
}
