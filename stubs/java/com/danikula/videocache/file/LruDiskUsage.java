// Small working replacement for the video cache library (AndroidVideoCache), which no registry
// serves: marks a used file as newest (its last-modified time) and deletes the least recently used
// complete files of its directory while the cache is over its limit.
package com.danikula.videocache.file;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

abstract class LruDiskUsage implements DiskUsage {
    /** Whether a cache of this many bytes in this many files may stay as it is. */
    abstract boolean accept(long totalSize, int totalCount);

    /**
     * Trimming runs on the calling thread, unlike the library, which trims on a background thread.
     */
    @Override
    public synchronized void touch(File file) {
        file.setLastModified(System.currentTimeMillis());
        File[] listed = file.getParentFile() == null ? null : file.getParentFile().listFiles();
        if (listed == null) {
            return;
        }
        List<File> files = new ArrayList<>();
        long totalSize = 0;
        // Downloads still in progress end in ".download" and are left alone.
        for (File f : listed) {
            if (f.isFile() && !f.getName().endsWith(".download")) {
                files.add(f);
                totalSize += f.length();
            }
        }
        files.sort(Comparator.comparingLong(File::lastModified));
        int totalCount = files.size();
        for (File oldest : files) {
            if (accept(totalSize, totalCount)) {
                break;
            }
            long size = oldest.length();
            if (!oldest.equals(file) && oldest.delete()) {
                totalSize -= size;
                totalCount--;
            }
        }
    }
}
