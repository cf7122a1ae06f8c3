/*
 * Loads video thumbnails and the device's video list for a local-videos view. loadThumbnail queues
 * a ThumbnailLoader on a pool of three threads, and its results come back through
 * ThumbnailPresenterHandler. scanVideos asks the media scanner to scan the storage root, then
 * lists videos with VideoScanTask on a new thread.
 */
package com.garrato.presenter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.widget.ImageView;

import com.app.activity.persenter.Presenter;
import com.app.ui.ViewCallback;
import com.app.util.VideoPaths;
import com.garrato.callback.LocalVideosView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThumbnailPresenter extends Presenter {


    Context context = null;
    LocalVideosView view = null;// 视频截取引用
    Handler handler = null;
    private ExecutorService executor = Executors.newFixedThreadPool(3);

    public ThumbnailPresenter(Context context, LocalVideosView view) {
        super();
        this.context = context;
        this.view = view;
        handler = new ThumbnailPresenterHandler(this);
    }

    @Override
    public ViewCallback getIView() {
        return view;
    }

    @Override
    public void onCreate(Context context) {

    }

    @Override
    public void onDestroy() {
        // shutdown lets queued loaders finish but refuses new ones, so loadThumbnail after
        // onDestroy throws RejectedExecutionException.
        executor.shutdown();
    }

    public void loadThumbnail(ImageView imageView, String data, int instanceWidth, int instanceHeight) {
        ThumbnailLoader loader = new ThumbnailLoader(this, imageView, data, instanceWidth, instanceHeight);
        executor.submit(loader);
    }

    public void scanVideos() {
        // The argument is 50 * 1024 * 1024 = 52,428,800.
        Uri uri = Uri.parse(VideoPaths.getStorageRoot(50 * 1024 * 1024l));
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
        new Thread(new VideoScanTask(this)).start();
    }

}
