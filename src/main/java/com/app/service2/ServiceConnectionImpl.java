package com.app.service2;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.app.api.ApiFactory;

/**
 * Connection AppManager.setServiceBound binds with. The bound service's binder becomes the session
 * listener of BaseView, and is cleared again when the service goes away.
 */
public class ServiceConnectionImpl implements ServiceConnection {

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		// A binder from another process is not a ServiceApi; it is ignored.
		if (service instanceof ServiceApi) {
			ApiFactory.getBaseView().setUrlReporter((ServiceApi) service);
		}
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		ApiFactory.getBaseView().setUrlReporter(null);
	}
}
