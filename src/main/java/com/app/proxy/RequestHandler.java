/*
 * Serves one proxy connection on its own thread. It reads the HTTP request line and headers,
 * refuses range requests, registers itself with the controller under the request's id and then
 * streams the requested file through a FileResponse. The controller can cancel it, for example
 * when a newer request reuses the id, and can pass the expected file length on to the active
 * FileResponse. The socket is closed when run ends, whatever the outcome.
 */
package com.app.proxy;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.text.TextUtils;

import com.app.util.LogUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Socket;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressLint("NewApi")
public class RequestHandler extends Thread {
    private Socket socket = null;
    private FileResponse fileResponse = null;
    /**
     * Splits a header line into a trimmed name and value, so "Range : bytes=0-" gives "Range" and
     * "bytes=0-"; lines without a colon are skipped.
     */
    private final Pattern headerPattern = Pattern.compile("\\s*(.+?)\\s*:\\s*(.+?)\\s*$");
    private String threadName = "";
    private ProxyController controller = null;
    private boolean cancelled = false;
    public RequestHandler(ProxyController controller, Socket socket, String name) {
        super(name);
        threadName = name;
        this.controller = controller;
        if (LogUtil.enabled) {
            LogUtil.info(this.getName(), "Start Proxy:" + name);
        }
        this.socket = socket;

    }

    /**
     * Interrupting wakes the FileResponse from its pause between passes, and the exception that
     * follows ends streaming through its error path.
     */
    public void cancel() {
        if (fileResponse != null) {
            fileResponse.cancel();
        }
        cancelled = true;
        if (isAlive()) {
            this.interrupt();
        }
        if (LogUtil.enabled) {
            LogUtil.info(this.getName(), "cancel");
        }
    }

    /**
     * Calls that arrive before run has created the FileResponse are dropped, including those in
     * the short window after registration with the controller.
     */
    public void setFileLength(long length) {
        if (fileResponse != null) {
            fileResponse.setFileLength(length);
        }
    }

    private String getHeader(String name, HashMap<String, String> headers) {
        return headers.get(name);
    }

    @Override
    public void run() {
        if (socket == null) {
            return;
        }
        try {
            Uri uri = null;
            OutputStream out = socket.getOutputStream();
            InputStream in = socket.getInputStream();
            BufferedReader reader = new BufferedReader(new InputStreamReader(in));
            String line = reader.readLine();
            if (line != null) {
                // A request line such as "GET /proxy?id=a&file=%2Fx HTTP/1.1" splits into method,
                // target and version, and the target becomes the URI.
                String[] request = line.split("\\s+", 3);
                uri = Uri.parse(request[1]);

                if (LogUtil.enabled) {
                    LogUtil.debug("HTTP", line);
                }
            }

            HashMap<String, String> headers = new HashMap<String, String>();
            while ((line = reader.readLine()) != null && !cancelled) {
                if (LogUtil.enabled) {
                    LogUtil.debug("HTTP", line);
                }

                if (line.isEmpty()) {
                    break;
                }
                Matcher matcher = headerPattern.matcher(line);
                if (matcher.matches()) {
                    // Names are lower-cased so the "range" lookup matches any spelling; a repeated
                    // header keeps its last value.
                    headers.put(matcher.group(1).toLowerCase(), matcher.group(2));
                }
            }

            if (uri != null) {
                if (LogUtil.enabled) {
                    LogUtil.debug("HTTP", uri.toString());
                }
                String range = getHeader("range", headers);
                if (LogUtil.enabled) {
                    LogUtil.debug("HTTP", "range:" + range);
                }
                if (!TextUtils.isEmpty(range)) {
                    ProxyResponses.writeRangeUnsupported(out);
                } else {
                    String id = uri.getQueryParameter("id");
                    // Registering first cancels any earlier handler still serving the same id.
                    controller.checkRequest(uri, id, this);
                    fileResponse = new FileResponse(uri);
                    fileResponse.sendResponse(out);
                }
            }
        } catch (Exception e) {
            if (LogUtil.enabled) {
                e.printStackTrace();
            }
        } finally {
            try {
                socket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
    

}
