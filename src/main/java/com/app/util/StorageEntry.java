package com.app.util;

/**
 * Raw Comparable that orders entries by total size only.
 */
class StorageEntry implements Comparable {

    private long freeBytes;
    private long totalBytes;
    private String path;

    @Override
    public int compareTo(Object storage) {

        return compareTotal((StorageEntry) storage);
    }

    /**
     * Instantiates a new storage entry.
     *
     * @param path       the path
     * @param freeBytes  the free bytes
     * @param totalBytes the total bytes
     */
    StorageEntry(String path, long freeBytes, long totalBytes) {

        this.path = path;
        this.freeBytes = freeBytes;
        this.totalBytes = totalBytes;
    }

    public int compareTotal(StorageEntry withFront) {

        if (withFront != null) {
            // Never returns 0: equal totals give -1, and a null argument gives 1.
            return totalBytes - withFront.totalBytes <= 0 ? -1 : 1;
        }
        return 1;
    }

    /**
     * Gets the free bytes.
     *
     * @return the free bytes
     */
    long getFreeBytes() {

        return freeBytes;
    }

    /**
     * Gets the path.
     *
     * @return the path
     */
    String getPath() {

        return path;
    }
}
