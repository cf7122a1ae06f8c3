/*
 * Runs a loopback HTTP server on a system-chosen port inside an Android service and hands each
 * accepted connection to a new RequestHandler thread. Clients bind to get a ProxyBinder, build
 * URLs with getProxyUrl, and use ids to set the expected file length or to release a request. The
 * cache maps each id to its current handler, so a new request for the same id cancels the old one.
 * onCreate starts the accept thread, and onDestroy stops it by clearing the thread field and
 * closing the server socket.
 */
package com.app.proxy;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.text.TextUtils;

import com.app.util.LogUtil;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class YIPAIProxy extends Service implements ProxyController, Runnable {

    private ServerSocket serverSocket = null;
    private int port = 0;
    private Thread thread = null;
    private ProxyBinder binder = null;

    /**
     * Weak references let finished handlers be collected while their id entry stays; all access is
     * synchronized on the map itself.
     */
    private HashMap<String, WeakReference<RequestHandler>> cache = null;

    @Override
    public void onCreate() {

        if (LogUtil.enabled) {
            LogUtil.info("yipai","http proxy onCreate");
        }
        try {
            cache = new HashMap<String, WeakReference<RequestHandler>>();

            serverSocket = new ServerSocket();
            // Port 0 lets the system pick a free port, and the backlog of 16 bounds connections
            // waiting to be accepted.
            serverSocket.bind(new InetSocketAddress(InetAddress.getByName("localhost"), 0), 16);
            serverSocket.setSoTimeout(0);
            port = serverSocket.getLocalPort();
            // Without a valid port no accept thread starts, and getProxyUrl would build URLs with
            // port 0.
            if (port != 0) {
                thread = new Thread(this, "http_proxy");
                thread.start();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onDestroy() {
        if (LogUtil.enabled) {
            LogUtil.info("yipai","http proxy onDestroy");
        }
        // Closing the server socket below makes the blocked accept throw, and the loop then sees
        // the null thread field and exits.
        if (thread != null && thread.isAlive()) {
            thread.interrupt();
        }
        thread = null;
        if (serverSocket != null) {
            try {
                serverSocket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        if (cache != null) {
            synchronized(cache){
                cache.clear();
            }
        }
    }

    @Override
    public void run() {
        int tid = 0;
        final List<RequestHandler> handlers = new ArrayList<RequestHandler>();
        while (thread != null) {
            try {
                Socket socket = serverSocket.accept();
                if (LogUtil.enabled) {
                    LogUtil.debug("YIPAIProxy", "new request");
                }

                if (socket == null) {
                    continue;
                }

                RequestHandler handler = new RequestHandler(this, socket, "proxy-tid-" + tid);
                handler.start();
                handlers.add(handler);

                // drop handlers that have already finished
                for (int i = 0; i < handlers.size(); i++) {
                    if (!handlers.get(i).isAlive()) {
                        // Decrementing i rechecks the element that shifted into this slot.
                        handlers.remove(i);
                        i--;
                    }
                }

                // At most ten handlers are tracked: when an eleventh is still alive after pruning,
                // the oldest one in the list is cancelled.
                if (handlers.size() > 10) {
                    handlers.remove(0).cancel();
                }
                tid++;
            } catch (Exception e) {
                if (LogUtil.enabled) {
                    e.printStackTrace();
                }
                // Any accept failure, including the one caused by closing the socket in onDestroy,
                // cancels every tracked handler.
                for (int i = 0; i < handlers.size(); i++) {
                    handlers.get(i).cancel();
                }
                handlers.clear();
            }
        }
    }


    @Override
    public IBinder onBind(Intent intent) {
        if (binder == null) {
            binder = new ProxyBinder(this);
        }
        return binder;
    }

    @Override
    public String getProxyUrl(String id, String file) {
        try {
            // Example: port 40000, id "a" and file "/x y" give path /proxy with query
            // id=a&file=%2Fx+y; the id is inserted without encoding.
            return String.format(Locale.getDefault(), "http://localhost:%d/%s?%s=%s&file=%s", port, "proxy", "id", id == null ? "" : id, file == null ? "" : URLEncoder.encode(file, "utf8"));
        } catch (Exception e) {
            return String.format(Locale.getDefault(), "http://localhost:%d/%s?%s=%s&file=%s", port, "proxy", "id", id == null ? "" : id, null);
        }
    }

    @Override
    public void checkRequest(Uri uri, String id, RequestHandler handler) {
        // Without an id, the full request URI is the key, so requests with identical URIs also
        // replace each other.
        if(TextUtils.isEmpty(id) && uri != null){
            id = uri.toString();
        }
        if(!TextUtils.isEmpty(id)){
            if (LogUtil.enabled) {
                LogUtil.debug("YIPAIProxy", "checkRequest");
            }
            synchronized (cache){
                WeakReference<RequestHandler> weakReference = cache.remove(id);
                if (weakReference != null) {
                    RequestHandler oldHandler = weakReference.get();
                    if (oldHandler != null && oldHandler.isAlive()) {
                        oldHandler.cancel();
                    }
                }

                // A null handler, as sent by releaseRequest, only cancels and removes the existing
                // entry.
                if (handler != null) {
                    cache.put(id, new WeakReference<RequestHandler>(handler));
                }
            }
        }
    }

    @Override
    public boolean setFileLength(String id, long length) {
        if (!TextUtils.isEmpty(id)) {
            if (LogUtil.enabled) {
                LogUtil.debug("YIPAIProxy", "setFileLength");
            }
            synchronized (cache){
                WeakReference<RequestHandler> weakReference = cache.get(id);
                if (weakReference != null) {
                    RequestHandler oldHandler = weakReference.get();
                    // Returns true only when a live handler is registered for the id; a finished
                    // or collected handler gives false.
                    if (oldHandler != null && oldHandler.isAlive()) {
                        oldHandler.setFileLength(length);
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
