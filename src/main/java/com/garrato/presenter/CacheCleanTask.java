/*
 * Trims the cache directory on a background thread. It measures the directory recursively, then
 * deletes the entry the presenter's comparator orders first. It re-measures after each delete
 * until the total is at most 200 * 1024 * 1024 bytes. If building the path or measuring throws, it
 * returns without trimming.
 */
package com.garrato.presenter;

import android.util.Log;

import com.app.util.LogUtil;
import com.app.util.VideoPaths;

import java.io.File;

class CacheCleanTask implements Runnable {
  final SplashPresenter presenter;

  CacheCleanTask(SplashPresenter splashPresenter) {
    this.presenter = splashPresenter;
  }

  @Override
  public void run() {
    File saf;
    long size;
    try {
      saf = new File(VideoPaths.getCacheDir());

      size = presenter.getDirSize(saf);
    } catch (Exception e) {
      if (LogUtil.enabled) {
        e.printStackTrace();
      }
      return;
    }

    if (LogUtil.enabled) {
      Log.d("XX", "缓存目录大小:" + size / 1024 + "KB");
    }

    while (size > 200 * 1024 * 1024) {
      presenter.deleteOldestFile(saf);
      size = presenter.getDirSize(saf);
    }

    if (LogUtil.enabled) {
      Log.d("XX", "清除缓存后缓存目录大小:" + size / 1024 + "KB");
    }
  }
}
