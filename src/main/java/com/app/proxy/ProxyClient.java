/*
 * Operations a bound client uses to build proxy URLs and steer requests.
 */
package com.app.proxy;

public interface ProxyClient {
    void releaseRequest(String id);
    boolean setFileLength(String id, long length);
    String getProxyUrl(String id, String file);
}
