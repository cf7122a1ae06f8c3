/*
 * Exposes the proxy service's request bookkeeping to bound clients by forwarding each call to its
 * controller.
 */
package com.app.proxy;

import android.os.Binder;

public class ProxyBinder extends Binder implements ProxyClient {
    private ProxyController controller = null;
    public ProxyBinder(ProxyController controller) {
        this.controller = controller;
    }

    @Override
    public void releaseRequest(String id) {
        // A null URI and handler only cancel and unregister whatever handler holds this id.
        controller.checkRequest(null, id, null);
    }

    @Override
    public boolean setFileLength(String id, long length) {
        return controller.setFileLength(id, length);
    }

    @Override
    public String getProxyUrl(String id, String file) {
        return controller.getProxyUrl(id, file);
    }

}
