package app.main.di;

import android.content.Context;

import app.di.ComponentContainer;
import app.di.ComponentRegistry;
import app.di.VideoCacheProvider;

import com.danikula.videocache.HttpProxyCacheServer;

/**
 * Registers the video cache server provider, which is built with this module.
 */
public class PlayerModule {
    public final Context context;

    public PlayerModule(Context context) {
        this.context = context;
    }

    public void register(ComponentContainer container) {
        VideoCacheProvider provider = new VideoCacheProvider(this);
        // A container that is not a ComponentRegistry throws ClassCastException here.
        ComponentRegistry registry = (ComponentRegistry) container;
        // Keyed by the full class name. The name is also added to c, which UiModule and
        // CoreModule do not do.
        registry.providers.put(HttpProxyCacheServer.class.getName(), provider);
        registry.singletons.add(HttpProxyCacheServer.class.getName());
    }
}
