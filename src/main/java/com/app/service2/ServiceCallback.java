package com.app.service2;

/**
 * Implemented by a ServiceImpl service that wants the reports its clients send through
 * ServiceApi.report.
 */
public interface ServiceCallback {

	void onReport(String url);
}
