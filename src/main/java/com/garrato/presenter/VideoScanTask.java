/*
 * Queries the external video store and builds an UploadBean for each video that lies outside the
 * app's own directory and lasts at least three seconds. The list is then passed to the presenter's
 * view. The cursor is closed in a finally block even if a column is missing.
 */
package com.garrato.presenter;

import android.database.Cursor;
import android.provider.MediaStore;
import android.util.Log;

import com.app.util.LogUtil;
import com.app.util.VideoPaths;
import com.garrato.beans.UploadBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists device videos on a background thread. view.showVideos is called from that thread, not the
 * main one.
 */
class VideoScanTask implements Runnable {
    final ThumbnailPresenter presenter;
    VideoScanTask(ThumbnailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        // Stays null when there is no context or the query returns no cursor, so showVideos must
        // accept null as distinct from an empty list.
        List<UploadBean> videos = null;
        if (presenter.context != null) {
            Cursor cursor = presenter.context.getContentResolver()
                    .query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null, null, null);
            if (cursor != null) {
                videos = new ArrayList<>();
                try {

                while (cursor.moveToNext()) {
                    // getColumnIndexOrThrow throws IllegalArgumentException when a column is
                    // absent; the loop then stops and the cursor is still closed.
                    String data = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
                    // 跳过应用自身目录下的视频
                    if (!data.contains(VideoPaths.getKakaVideoDir())) {
                        // Duration is read as an int and widened to long; in milliseconds, 2,500
                        // is skipped and 3,000 is kept.
                        long duration = cursor.getInt(cursor.getColumnIndexOrThrow("duration"));
                        if (duration < 3000L) {
                            if (LogUtil.enabled) {
                                Log.d("XX", "视频长度短:" + duration);
                            }
                            continue;
                        }
                        int id = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
                        String title = cursor.getString(cursor.getColumnIndexOrThrow("title"));
                        String album = cursor.getString(cursor.getColumnIndexOrThrow("album"));
                        String artist = cursor.getString(cursor.getColumnIndexOrThrow("artist"));
                        String displayName = cursor.getString(cursor.getColumnIndexOrThrow("_display_name"));
                        String mimeType = cursor.getString(cursor.getColumnIndexOrThrow("mime_type"));
                        long size = cursor.getLong(cursor.getColumnIndexOrThrow("_size"));
                        // The full path in data is kept on the bean along with the store's id,
                        // names, type, size and duration.
                        UploadBean video = new UploadBean(id, title, album, artist, displayName, mimeType, data, size, duration);
                        videos.add(video);
                    }
                }

                } finally {
                    cursor.close();
                }
            }
        }

        presenter.view.showVideos(videos);
    }
}
