/*
 * Builds file and directory paths for recorded media under a kakaVideo folder on whichever storage
 * location has room. Most path methods call getStorageRoot with a 50 MiB threshold, add the folder
 * and a subfolder such as file, cache or music, and create that directory if needed. Methods that
 * return a fixed file name may delete an existing file so the caller starts fresh. getCacheFile,
 * getMusicFile and getFileDirFile name their files from a URL, and getFileName takes a name from
 * the URL's last path segment.
 */
package com.app.util;

import android.annotation.SuppressLint;
import android.os.Build;
import android.text.TextUtils;

import com.app.download.DownloadUtil;

import java.io.File;
import java.util.UUID;

public class VideoPaths {

    private static final String VIDEO_DIR = "kakaVideo";
    private static final String FILE_SUFFIX = ".mp4";

    public static String getAudioPath() {
        // 50 * 1024 * 1024 is 52,428,800 bytes; a storage root is chosen only if it has more free
        // space than that.
        String root = getStorageRoot(50 * 1024 * 1024);
        String filesDir = root + VIDEO_DIR + "/file";
        ensureDir(filesDir);
        String audioPath = filesDir + "/audio.mp4";
        // The fixed audio file is deleted on every call, so any earlier recording at this path is
        // lost.
        deleteFile(audioPath);
        return audioPath;
    }

    public static String getAudioDubPath(boolean del) {
        String root = getStorageRoot(50 * 1024 * 1024);
        String filesDir = root + VIDEO_DIR + "/file";
        ensureDir(filesDir);
        String audioPath = "";
        if (supportsNewApi()) {
            audioPath = filesDir + "/audioDub.mp4";
        } else {
            audioPath = filesDir + "/audioDub.mp4";
        }
        if (del) {
            deleteFile(audioPath);
        }
        return audioPath;
    }

    public static String getVideoPath() {
        String root = getStorageRoot(50 * 1024 * 1024);
        String filesDir = root + VIDEO_DIR + "/file";
        ensureDir(filesDir);
        String videoPath = filesDir + "/video.mp4";
        deleteFile(videoPath);
        return videoPath;
    }

    public static String newCacheVideoPath() {

        String root = getStorageRoot(50 * 1024 * 1024);
        String cacheDir = root + VIDEO_DIR + "/cache";
        ensureDir(cacheDir);
        // The millisecond timestamp gives a new name on each call, such as <millis>t.mp4; two
        // calls in the same millisecond get the same name, and the existing file is deleted.
        String newPath = cacheDir + "/" + System.currentTimeMillis() + "t.mp4";
        deleteFile(newPath);
        return newPath;
    }

    public static String newVideoPath() {
        String root = getStorageRoot(50 * 1024 * 1024);
        String videoDir = root + VIDEO_DIR;
        ensureDir(videoDir);

        // Nothing is deleted here, and the file goes directly into kakaVideo rather than into a
        // subfolder.
        return videoDir + "/" + System.currentTimeMillis() + FILE_SUFFIX;
    }

    public static String getCacheDir() {
        String root = getStorageRoot(50 * 1024 * 1024);
        // Returns null when no storage location has more than 50 MiB free.
        if (TextUtils.isEmpty(root)) {
            return null;
        }
        String dir = root + VIDEO_DIR + "/cache";
        ensureDir(dir);
        return dir;
    }

    public static String getMusicDir() {
        String root = getStorageRoot(50 * 1024 * 1024);
        if (TextUtils.isEmpty(root)) {
            return null;
        }
        String dir = root + VIDEO_DIR + "/music";
        ensureDir(dir);
        return dir;
    }

    public static String getFileDir() {
        String root = getStorageRoot(50 * 1024 * 1024);
        if (TextUtils.isEmpty(root)) {
            return null;
        }
        String filesDir = root + VIDEO_DIR + "/file";
        ensureDir(filesDir);
        return filesDir;
    }

    public static String getVideoRpgPath(boolean deleteFile) {

        String root = getStorageRoot(50 * 1024 * 1024);
        String filesDir = root + VIDEO_DIR + "/file";
        ensureDir(filesDir);
        String videoPath = filesDir + "/video.rpg";
        if (deleteFile) {
            deleteFile(videoPath);
        }
        return videoPath;
    }

    public static String getPicturePath(boolean deleteFile) {

        String root = getStorageRoot(50 * 1024 * 1024);
        String filesDir = root + VIDEO_DIR + "/file";
        ensureDir(filesDir);
        String videoPath = filesDir + "/picture.png";
        if (deleteFile) {
            deleteFile(videoPath);
        }
        return videoPath;
    }

    public static File getCacheFile(String url) {
        String dir = getCacheDir();
        if (TextUtils.isEmpty(dir)) {
            return null;
        }
        // The name is AppUtils.md5Hex of the URL, a dot, and AppUtils.getFileExtension of the URL,
        // so repeated calls with the same URL give the same path when those helpers return the
        // same values.
        dir = dir + "/" + AppUtils.md5Hex(url) + "." + AppUtils.getFileExtension(url);
        return new File(dir);
    }

    public static File getMusicFile(String url) {
        String dir = getMusicDir();
        if (TextUtils.isEmpty(dir)) {
            return null;
        }
        dir = dir + "/" + AppUtils.md5Hex(url) + "." + AppUtils.getFileExtension(url);
        return new File(dir);
    }

    public static File getFileDirFile(String url) {
        String dir = getFileDir();
        if (TextUtils.isEmpty(dir)) {
            return null;
        }
        dir = dir + "/" + AppUtils.md5Hex(url) + "." + AppUtils.getFileExtension(url);
        return new File(dir);
    }

    public static String getKakaVideoDir() {
        // A threshold of 0 accepts any location with at least one free byte.
        return getStorageRoot(0) + VIDEO_DIR;
    }

    public static void ensureDir(String dir) {
        File mDir = new File(dir);
        if (!mDir.exists()) {
            mDir.mkdirs();
        }
    }

    public static void deleteFile(String path) {
        if (!TextUtils.isEmpty(path)) {
            File mFile = new File(path);
            if (mFile.exists()) {
                mFile.delete();
            }
        }
    }

    /**
     * Tries external, secondary, removable, data and finally internal storage, and takes the first
     * whose free bytes strictly exceed aiHave; it returns null if none does. For the first four, a
     * missing folder is created, and a plain file at that path is deleted and replaced by a
     * folder. Only the internal path gets File.separator appended, and callers append kakaVideo
     * directly to the result.
     */
    public static String getStorageRoot(long aiHave) {
        String path = null;
        if (StorageUtil.getExternalFreeBytes() > aiHave) {
            path = StorageUtil.getExternalDir();
            File file = new File(path);
            if (!file.exists()) {
                file.mkdirs();
            } else if (!file.isDirectory()) {
                file.delete();
                file.mkdirs();
            }
        } else if (StorageUtil.getSecondaryFreeBytes() > aiHave) {
            path = StorageUtil.getSecondaryDir();
            File file = new File(path);
            if (!file.exists()) {
                file.mkdirs();
            } else if (!file.isDirectory()) {
                file.delete();
                file.mkdirs();
            }
        } else if (StorageUtil.getRemovableFreeBytes() > aiHave) {
            path = StorageUtil.getRemovableDir();
            File file = new File(path);
            if (!file.exists()) {
                file.mkdirs();
            } else if (!file.isDirectory()) {
                file.delete();
                file.mkdirs();
            }
        } else if (StorageUtil.getDataFreeBytes() > aiHave) {
            path = StorageUtil.getDataDir();
            File file = new File(path);
            if (!file.exists()) {
                file.mkdirs();
            } else if (!file.isDirectory()) {
                file.delete();
                file.mkdirs();
            }
        } else if (StorageUtil.getInternalFreeBytes() > aiHave) {
            path = StorageUtil.getInternalDir() + File.separator;
        }

        return path;
    }

    public static boolean fileExists(String path) {
        File file = new File(path);
        return file.exists();
    }

    public static void clearDir(String dir) {
        File file = new File(dir);
        if (file != null && file.exists() && file.isDirectory()) {
            // Only direct children are deleted; File.delete fails on a subfolder that is not
            // empty, so nested folders and their contents remain.
            for (File child : file.listFiles()) {
                child.delete();
            }
        }
    }

    @SuppressLint("NewApi")
    public static boolean supportsNewApi() {
        // SDK_INT above 17 means API 18 or later.
        if (Build.VERSION.SDK_INT > 17) {
            return true;
        }
        return false;
    }

    /**
     * 获取文件名称
     */
    public static String getFileName(String url) {

        if (!DownloadUtil.isEmpty(url)) {

            String fileName = null;

            String temp = null;
            // When the last slash comes after the query start, the URL has no usable last path
            // segment, so a random UUID is returned instead.
            int param = url.lastIndexOf('?');

            int slash = url.lastIndexOf("/"); // 取URL最后一斜杠后作为文件名
            if (param > 0 && slash >= param) {

                temp = UUID.randomUUID().toString();
            } else {

                temp = url.substring(slash + 1, param < 0 ? url.length() : param);
            }

            fileName = temp;
            return fileName;
        } else {
            return null;
        }
    }
}
