/*
 * Builds a list of storage volumes from the vold.fstab file, recording each volume's mount path
 * together with its free and total bytes. The constructor loads the list once. Each later
 * loadVolumes call appends to the list without clearing it, and getVolumes returns the list itself
 * rather than a copy.
 */
package com.app.util;

import android.os.Build;
import android.os.StatFs;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class StorageVolumes {

    final List<StorageEntry> volumes = new ArrayList<StorageEntry>();

    public StorageVolumes() {

        loadVolumes();
    }

    public int getVolumeCount() {

        return volumes == null ? 0 : volumes.size();
    }

    /**
     * Gets the volumes.
     *
     * @return the volumes
     */
    public List<StorageEntry> getVolumes() {

        return volumes;
    }

    @SuppressWarnings("resource")
    public void loadVolumes() {

        FileReader fileReader = null;
        BufferedReader bufferedReader = null;

        // If this file does not exist, nothing is added and the list stays empty.
        File file = new File("/system/etc/vold.fstab");
        if (file.exists()) {

            try {

                fileReader = new FileReader(file);

                if (fileReader != null) {

                    bufferedReader = new BufferedReader(fileReader);

                    String line = bufferedReader.readLine();

                    while (line != null) {

                        if (line.startsWith("dev_mount")) {

                            // Splits on runs of whitespace characters, and field 2 is the mount
                            // point. "dev_mount sdcard /mnt/sdcard auto" gives "/mnt/sdcard".
                            String[] volumeInfo = line.split("\\s+");
                            // A dev_mount line with fewer than three fields throws here; the outer
                            // catch then stops parsing and keeps the volumes already added.
                            String volumePath = volumeInfo[2];

                            StatFs fileStats;
                            try {
                                fileStats = new StatFs(volumePath);
                            } catch (IllegalArgumentException e) {
                                e.printStackTrace();
                                // The next line has to be read before continue; otherwise the loop
                                // would test the same line again and never end.
                                line = bufferedReader.readLine();
                                continue;
                            }

                            // The long getters exist from API 18 on; older releases only have the
                            // int versions, which are widened to long here.
                            long blockSize = Build.VERSION.SDK_INT >= 18 ? fileStats.getBlockSizeLong()
                                    : fileStats.getBlockSize();
                            long totalBlocks = Build.VERSION.SDK_INT >= 18 ? fileStats.getBlockCountLong()
                                    : fileStats.getBlockCount();
                            long availableBlocks = Build.VERSION.SDK_INT >= 18 ? fileStats.getAvailableBlocksLong()
                                    : fileStats.getAvailableBlocks();

                            // Volumes with no available blocks are left out. Byte counts are
                            // blocks times block size, so 1000 available blocks of 4096 bytes give
                            // 4,096,000 free bytes.
                            if (fileStats != null && availableBlocks > 0) {

                                StorageEntry storage = new StorageEntry(volumePath, availableBlocks * blockSize,
                                        totalBlocks * blockSize);

                                volumes.add(storage);
                            }
                        }

                        line = bufferedReader.readLine();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {

                // Both readers are closed in finally, so the file is released whether parsing ends
                // normally or with an exception.
                if (fileReader != null) {

                    try {
                        fileReader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                if (bufferedReader != null) {

                    try {
                        bufferedReader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
