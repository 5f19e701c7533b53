// Small working replacement for the video cache library (AndroidVideoCache), which no registry
// serves: the settings the proxy server works with.
package com.danikula.videocache;

import com.danikula.videocache.file.DiskUsage;
import com.danikula.videocache.file.FileNameGenerator;
import com.danikula.videocache.headers.HeadersInjector;
import com.danikula.videocache.sourcestorage.SourceInfoStorage;

import java.io.File;

public final class Config {
    public final File cacheRoot;
    public final FileNameGenerator fileNameGenerator;
    public final DiskUsage diskUsage;
    public final SourceInfoStorage sourceInfoStorage;
    public final HeadersInjector headersInjector;

    public Config(File cacheRoot, FileNameGenerator fileNameGenerator, DiskUsage diskUsage,
            SourceInfoStorage sourceInfoStorage, HeadersInjector headersInjector) {
        this.cacheRoot = cacheRoot;
        this.fileNameGenerator = fileNameGenerator;
        this.diskUsage = diskUsage;
        this.sourceInfoStorage = sourceInfoStorage;
        this.headersInjector = headersInjector;
    }
}
