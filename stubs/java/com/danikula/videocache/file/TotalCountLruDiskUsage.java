// Small working replacement for the video cache library (AndroidVideoCache), which no registry
// serves: keeps at most a given number of cached files.
package com.danikula.videocache.file;

public class TotalCountLruDiskUsage extends LruDiskUsage {
    private final int maxCount;

    public TotalCountLruDiskUsage(int maxCount) {
        if (maxCount <= 0) {
            throw new IllegalArgumentException("Max count must be positive");
        }
        this.maxCount = maxCount;
    }

    @Override
    boolean accept(long totalSize, int totalCount) {
        return totalCount <= maxCount;
    }
}
