package app.main.di;

import android.content.Context;

import app.di.VideoCacheProvider;

import com.danikula.videocache.HttpProxyCacheServer;

public class PlayerModule {
    public final Context context;

    public PlayerModule(Context context) {
        this.context = context;
    }

    public void a(f.d0.a.b.b container) {
        VideoCacheProvider provider = new VideoCacheProvider(this);
        f.d0.a.a registry = (f.d0.a.a) container;
        // Keyed by the full class name. The name is also added to c, which UiModule and
        // CoreModule do not do.
        registry.b.put(HttpProxyCacheServer.class.getName(), provider);
        registry.c.add(HttpProxyCacheServer.class.getName());
    }
}
