// Small working replacement for the video cache library (AndroidVideoCache), which no registry
// serves: the policy told each time a cached file is used, which may trim the cache.
package com.danikula.videocache.file;

import java.io.File;

public interface DiskUsage {
    void touch(File file);
}
