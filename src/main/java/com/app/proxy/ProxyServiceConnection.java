/*
 * Publishes the bound proxy service's client to ApiFactory on connect and clears it on disconnect.
 * The cast needs the service's own binder object, which a client gets from a service in the same
 * process.
 */
package com.app.proxy;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.app.api.ApiFactory;

public class ProxyServiceConnection implements ServiceConnection {
    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        ApiFactory.getInstance().setProxyClient((ProxyClient)service);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        ApiFactory.getInstance().setProxyClient((ProxyClient)null);
    }
}
