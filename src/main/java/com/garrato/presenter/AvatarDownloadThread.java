/*
 * Downloads an image from a URL on a background thread, decodes it at reduced size, passes the
 * bitmap through the presenter's compressThumb and posts the result to the given handler as
 * message.obj. The connection and stream are closed whether or not decoding succeeds.
 */
package com.garrato.presenter;

import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class AvatarDownloadThread extends Thread {

    final WeiXinPresenter presenter;
    private Handler handler;
    private String url;

    public AvatarDownloadThread(WeiXinPresenter weiXinPresenter, String url,
                                Handler handler) {
        this.presenter = weiXinPresenter;
        this.url = url;
        this.handler = handler;
    }

    @Override
    public void run() {
        try {
            URL url = new URL(this.url);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            try {
                conn.setConnectTimeout(6000);
                conn.setDoInput(true);
                conn.setUseCaches(false);
                conn.connect();
                // The message is taken from the handler before decoding but is sent only after the
                // stream closes; any exception skips sendToTarget, so the handler receives nothing
                // for a failed download.
                Message message = this.handler.obtainMessage();
                BitmapFactory.Options opts = new BitmapFactory.Options();
                // A sample size of 2 halves both width and height, so the decoded bitmap has about
                // a quarter of the original pixels.
                opts.inSampleSize = 2;
                InputStream in = conn.getInputStream();
                try {
                    message.obj = presenter.compressThumb(
                            BitmapFactory.decodeStream(in, null, opts));
                } finally {
                    in.close();
                }
                message.sendToTarget();
            } finally {
                conn.disconnect();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
