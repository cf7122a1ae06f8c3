/*
 * Service-side contract that maps request ids to live handlers and proxy URLs.
 */
package com.app.proxy;

import android.net.Uri;

public interface ProxyController {
    String getProxyUrl(String id, String file);
    void checkRequest(Uri uri, String id, RequestHandler handler);
    boolean setFileLength(String id, long length);
}
