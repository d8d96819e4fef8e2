/*
 * Reports the capacity of the storage that holds a root directory. Each getQuota call reads total
 * and usable bytes afresh into an immutable Quota.
 */
package com.ellaza.android.mapbarmap.core.storage;

import java.io.File;

/**
 * 一个本地存储设备, 以其根目录表示。
 */
public class LocalStorage {

    private final File root;

    public LocalStorage(File root) {
        this.root = root;
    }

    /**
     * @return 存储设备的容量
     */
    public Quota getQuota() {
        // Free space is the usable space available to this application. java.io.File returns 0 for
        // both values when the path does not name a partition.
        return new Quota(root.getTotalSpace(), root.getUsableSpace());
    }

    /**
     * 容量(字节)。
     */
    public static class Quota {
        private final long totalSpace;
        private final long freeSpace;

        Quota(long totalSpace, long freeSpace) {
            this.totalSpace = totalSpace;
            this.freeSpace = freeSpace;
        }

        public long getTotalSpace() {
            return totalSpace;
        }

        public long getFreeSpace() {
            return freeSpace;
        }
    }
}
