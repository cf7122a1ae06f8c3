/*
 * Drives the splash screen. It keeps the screen up for a minimum time counted from construction.
 * It asks the app controller to activate; ActivationCallback handles the reply and calls
 * finishAfterDelay. It also starts the push service and trims the cache on a background thread
 * using getDirSize and deleteOldestFile.
 */
package com.garrato.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.app.activity.persenter.Presenter;
import com.app.model.AppContext;
import com.app.ui.ViewCallback;
import com.garrato.callback.LauncherView;

import java.io.File;
import java.util.Arrays;

public class SplashPresenter extends Presenter {

    LauncherView view = null;
    /**
     * Set when the presenter is built, so the 3-second minimum counts from construction, not from
     * the activate call.
     */
    private long startTime = System.currentTimeMillis();
    private long delay = 3 * 1000;

    public SplashPresenter(LauncherView view) {
        this.view = view;
    }

    final void finishAfterDelay(){
        long time = System.currentTimeMillis() - startTime;
        if(time > delay){
            view.openNextScreen();
        }else{
            // Example: if activation replies after 1200 ms, the runnable is posted to run 1800 ms
            // later. new Handler() binds to the calling thread's Looper, so this must run on a
            // thread that has one.
            new Handler().postDelayed(new DelayedFinishRunnable(this), delay - time);
        }
    }

    @Override
    public ViewCallback getIView() {
        return view;
    }

    /**
     * 启动后台服务
     *
     * @param activity
     */
    public void startPushService(Context activity) {
        Intent serviceIntent = new Intent(activity, AppContext.getInstance().getConfig().targetClass);
        serviceIntent.putExtra("type", 5);
        activity.startService(serviceIntent);
    }

    /**
     * 激活接口请求
     */
    public void activate() {
        getAppController().activate(new ActivationCallback(this));
    }

    public void cleanCache() {
        new Thread(new CacheCleanTask(this)).start();
    }

    void deleteOldestFile(File dir) {
        File[] files = dir.listFiles();

        if (files != null && files.length > 0) {
            // files[0] is whichever entry FileComparator orders first, and each call deletes one
            // top-level entry. If that entry is a directory, delete succeeds only when it is
            // empty.
            Arrays.sort(files, new FileComparator(this));
            files[0].delete();
        }
    }

    /**
     * Sums file lengths recursively. A missing, unreadable or non-directory f counts as 0, because
     * listFiles returns null for it.
     */
    final long getDirSize(File f) {
        long size = 0;
        File flist[] = f.listFiles();
        if (flist != null) {
            for (int i = 0; i < flist.length; i++) {
                if (flist[i].isDirectory()) {
                    size = size + getDirSize(flist[i]);
                } else {
                    size = size + flist[i].length();
                }
            }
        }

        return size;
    }
}
