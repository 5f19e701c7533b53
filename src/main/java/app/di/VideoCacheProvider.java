/*
 * Creates the HttpProxyCacheServer that caches streamed video on disk. It picks a cache root in
 * three fallback steps and keeps entries in a video-cache subdirectory under it. Files are named
 * by the MD5 of their URL, and source info is stored in a database built from the module's
 * context.
 */
package app.di;

import android.content.Context;
import android.os.Environment;

import app.main.di.PlayerModule;

import com.danikula.videocache.Config;
import com.danikula.videocache.HttpProxyCacheServer;
import com.danikula.videocache.StorageUtils;
import com.danikula.videocache.file.Md5FileNameGenerator;
import com.danikula.videocache.file.TotalCountLruDiskUsage;
import com.danikula.videocache.file.TotalSizeLruDiskUsage;
import com.danikula.videocache.headers.EmptyHeadersInjector;
import com.danikula.videocache.sourcestorage.DatabaseSourceInfoStorage;

import org.slf4j.Logger;

import java.io.File;

public final class VideoCacheProvider implements ComponentProvider {
    public final PlayerModule module;

    public VideoCacheProvider(PlayerModule module) {
        this.module = module;
    }

    @Override
    public final Object provide(ComponentContainer container) {
        Context context = this.module.context;
        DatabaseSourceInfoStorage sourceInfoStorage = new DatabaseSourceInfoStorage(context);
        Logger logger = StorageUtils.LOG;
        String state = "";
        try {
            // A NullPointerException from the storage state query is swallowed; state then stays
            // empty and the external directory is skipped.
            state = Environment.getExternalStorageState();
        } catch (NullPointerException ignored) {
        }
        // Prefer the external cache directory, then the internal one, then a fixed path
        File cacheDir = null;
        if ("mounted".equals(state)) {
            File dataDir = new File(new File(Environment.getExternalStorageDirectory(), "Android"), "data");
            cacheDir = new File(new File(dataDir, context.getPackageName()), "cache");
            // An existing directory is reused; the external choice is dropped only when mkdirs
            // fails.
            if (!cacheDir.exists() && !cacheDir.mkdirs()) {
                StorageUtils.LOG.warn("Unable to create external cache directory");
                cacheDir = null;
            }
        }
        if (cacheDir == null) {
            // getCacheDir may return null, in which case the fixed path under the package's data
            // directory below is used.
            cacheDir = context.getCacheDir();
        }
        if (cacheDir == null) {
            String path = "/data/data/" + context.getPackageName() + "/cache/";
            StorageUtils.LOG.warn("Can't define system cache directory! '" + path + "%s' will be used.");
            cacheDir = new File(path);
        }
        File videoCacheDir = new File(cacheDir, "video-cache");
        new TotalSizeLruDiskUsage(536870912L);
        Md5FileNameGenerator fileNameGenerator = new Md5FileNameGenerator();
        EmptyHeadersInjector headersInjector = new EmptyHeadersInjector();
        new TotalSizeLruDiskUsage(268435456L);
        // The disk limit in use is TotalCountLruDiskUsage(999), which caps the cache at 999 files
        // rather than a byte size and evicts the least recently used first.
        return new HttpProxyCacheServer(new Config(videoCacheDir, fileNameGenerator, new TotalCountLruDiskUsage(999), sourceInfoStorage, headersInjector), null);
    }
}
