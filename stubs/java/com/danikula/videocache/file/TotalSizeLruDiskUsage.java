// Small working replacement for the video cache library (AndroidVideoCache), which no registry
// serves: keeps the cached files within a given number of bytes.
package com.danikula.videocache.file;

public class TotalSizeLruDiskUsage extends LruDiskUsage {
    private final long maxSize;

    public TotalSizeLruDiskUsage(long maxSize) {
        if (maxSize <= 0) {
            throw new IllegalArgumentException("Max size must be positive");
        }
        this.maxSize = maxSize;
    }

    @Override
    boolean accept(long totalSize, int totalCount) {
        return totalSize <= maxSize;
    }
}
