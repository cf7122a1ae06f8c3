/*
 * Streams a local file, named by the request's file query parameter, as the body of a plain
 * HTTP/1.0 200 response and keeps following it while it grows. sendResponse reopens the file on
 * each pass, skips the bytes already sent, copies the rest and pauses before the next pass. Other
 * threads call cancel to stop the loop and setFileLength to tell it where the file will end.
 */
package com.app.proxy;

import android.net.Uri;
import android.text.TextUtils;

import com.app.util.LogUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.OutputStream;

public class FileResponse {

    private File file = null;
    private boolean cancelled = false;
    /**
     * Zero means the final size is unknown, so streaming then stops only on cancel or a failed
     * copy.
     */
    private long fileLength = 0;
    public FileResponse(Uri uri) {
        String path = uri.getQueryParameter("file");

        if (!TextUtils.isEmpty(path)) {
            file = new File(path);
        }
    }

    public void cancel() {
        cancelled = true;
    }

    public void setFileLength(long length) {
        fileLength = length;
        if (LogUtil.enabled) {
            LogUtil.info("FileResponse", "file length:"+length);
        }
    }

    public void sendResponse(OutputStream out) {
        // A missing or empty file at the start gets the unavailable response instead of a 200
        // header.
        if (file == null || !file.exists() || file.length() <= 0) {
            ProxyResponses.writeFileUnavailable(out);
            return;
        }
        try {
            out.write(("HTTP/1.0 200 OK\r\n" + "\r\n").getBytes());
            out.flush();
            int offset = 0;
            // keep streaming while the file grows, until cancelled or the known length is reached
            while (!cancelled) {
                if (file.exists()) {
                    int length = copyFileFrom(file, offset, out);
                    if (length == -1) {
                        break;
                    }
                    offset = offset + length;
                    LogUtil.info("已输出："+offset);
                    // Example: with a known length of 10240, a first pass copying 6000 bytes and a
                    // second copying 4240 bring offset to exactly 10240 and end the response.
                    if(fileLength > 0 && fileLength == offset){
                        break;
                    }

                    if(!cancelled) {
                        Thread.sleep(200);
                    }
                }
            }
        } catch (Exception e) {
            if (LogUtil.enabled) {
                e.printStackTrace();
            }
            ProxyResponses.writeError(out, e);
        }

    }

    private int copyFileFrom(File file, int offset, OutputStream out) {
        int result = -1;
        FileInputStream input = null;
        try {
            input = new FileInputStream(file);
            int copied = 0;
            // If fewer bytes can be skipped than were already sent, nothing is written and 0 is
            // returned, so the caller tries again after its pause.
            if (offset == input.skip(offset)) {
                byte[] data = new byte[5 * 1024];
                int length = 0;
                while ((length = input.read(data)) != -1) {
                    if (cancelled) {
                        break;
                    }
                    out.write(data, 0, length);
                    copied = copied + length;
                    out.flush();
                }
            }
            // -1 is returned only when opening, skipping, reading or writing throws.
            result = copied;
        } catch (Exception e) {
            if (LogUtil.enabled) {
                e.printStackTrace();
            }
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }
}
