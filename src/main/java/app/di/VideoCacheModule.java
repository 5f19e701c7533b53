package app.di;

import android.content.Context;

import com.danikula.videocache.HttpProxyCacheServer;

public class VideoCacheModule {
    public final Context context;

    public VideoCacheModule(Context context) {
        this.context = context;
    }

    public void registerComponents(f.d0.a.b.b container) {
        VideoCacheProvider provider = new VideoCacheProvider(this);
        f.d0.a.a registry = (f.d0.a.a) container;
        // Keyed by the full class name. The name is also added to c, which ImageLoaderModule and
        // HttpModule do not do.
        registry.b.put(HttpProxyCacheServer.class.getName(), provider);
        registry.c.add(HttpProxyCacheServer.class.getName());
    }
}
