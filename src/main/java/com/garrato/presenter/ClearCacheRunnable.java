/*
 * Frees video cache space on a background thread. It checks the five storage directories in a
 * fixed order and clears only the first one that has less than 52428800 bytes (50 × 1024 × 1024)
 * free.
 */
package com.garrato.presenter;

import com.app.util.StorageUtil;
import com.app.util.VideoPaths;

import java.util.ArrayList;
import java.util.List;

class ClearCacheRunnable implements Runnable {

    final ClearCacheClickListener clickListener;

    ClearCacheRunnable(ClearCacheClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void run() {
        // 清理第一个剩余空间不足50MB的目录
        List<String> filePaths = new ArrayList<>();
        // The else-if chain stops at the first match: if the first directory has 100 MiB free and
        // the second has 20 MiB, only the second is cleared and the rest are not checked. If every
        // directory has enough space, the list stays empty and nothing is deleted.
        if (StorageUtil.getFirstFreeSpace() < 52428800L) {
            filePaths.add(StorageUtil.getFirstDir());
        } else if (StorageUtil.getSecondFreeSpace() < 52428800L) {
            filePaths.add(StorageUtil.getSecondDir());
        } else if (StorageUtil.getThirdFreeSpace() < 52428800L) {
            filePaths.add(StorageUtil.getThirdDir());
        } else if (StorageUtil.getFourthFreeSpace() < 52428800L) {
            filePaths.add(StorageUtil.getFourthDir());
        } else if (StorageUtil.getFifthFreeSpace() < 52428800L) {
            filePaths.add(StorageUtil.getFifthDir());
        }
        for (int i = 0; i < filePaths.size(); i++)
            VideoPaths.clearDir(filePaths.get(i));
    }
}
