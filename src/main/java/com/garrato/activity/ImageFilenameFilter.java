/*
 * Accepts a directory entry only when AppUtils.isImageFile reports its name as an image; the
 * directory argument is not consulted.
 */
package com.garrato.activity;

import com.garrato.util.AppUtils;

import java.io.File;
import java.io.FilenameFilter;

class ImageFilenameFilter implements FilenameFilter {
    final ImageFolderScanRunnable scanner;

    ImageFilenameFilter(final ImageFolderScanRunnable scanner) {
        super();
        this.scanner = scanner;
    }

    public boolean accept(final File file, final String s) {
        return AppUtils.isImageFile(s);
    }
}
