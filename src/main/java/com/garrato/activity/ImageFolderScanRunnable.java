/*
 * Builds the folder list for the image picker by querying the media store for JPEG, PNG and GIF
 * images, ordered by date_modified. The first image found in a parent directory produces one
 * FileBean for that directory. Its path is the directory, its title is that image's path, and its
 * id counts the directory's files accepted by ImageFilenameFilter. Beans are appended to the
 * activity's folders list, and message 272 goes to its handler after the cursor is closed.
 */
package com.garrato.activity;

import android.database.Cursor;
import android.provider.MediaStore;
import android.util.Log;

import com.garrato.beans.FileBean;

import java.io.File;
import java.util.HashSet;

class ImageFolderScanRunnable implements Runnable {
    final ImageFolderActivity activity;

    ImageFolderScanRunnable(final ImageFolderActivity activity) {
        super();
        this.activity = activity;
    }

    public void run() {
        final Cursor query = this.activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, "mime_type=? or mime_type=? or mime_type=?", new String[]{"image/jpeg", "image/png", "image/gif"}, "date_modified");
        Log.e("TAG", new StringBuilder(String.valueOf(query.getCount())).toString());
        final HashSet<String> set = new HashSet<String>();
        String string = null;
        while (query.moveToNext()) {
            final String string2 = query.getString(query.getColumnIndex("_data"));
            if (string == null) {
                string = string2;
            }
            final File parentFile = new File(string2).getParentFile();
            if (parentFile != null) {
                final String absolutePath = parentFile.getAbsolutePath();
                // One entry per folder containing images
                if (!set.contains(absolutePath)) {
                    set.add(absolutePath);
                    final FileBean e = new FileBean();
                    e.setPath(absolutePath);
                    e.setTitle(string2);
                    int length;
                    // The unfiltered list() call catches directories that cannot be listed, where
                    // list returns null and the count falls back to 0.
                    if (parentFile.list() != null) {
                        length = parentFile.list(new ImageFilenameFilter(this)).length;
                    } else {
                        length = 0;
                    }
                    e.setId(length);
                    this.activity.folders.add(e);
                }
            }
        }
        query.close();
        this.activity.handler.sendEmptyMessage(272);
    }
}
