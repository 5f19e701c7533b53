/*
 * Registers HttpClientProvider under OkHttpClient.Builder's class name, the key that
 * RetrofitProvider and ImageLoaderProvider look up. The name is not added to registry.singletons.
 */
package app.main.di;

import android.content.Context;

import app.di.ComponentContainer;
import app.di.ComponentRegistry;
import app.di.HttpClientProvider;

import okhttp3.OkHttpClient;

public class CoreModule {
    public final Context context;

    public CoreModule(Context context) {
        this.context = context;
    }

    public void register(ComponentContainer container) {
        HttpClientProvider provider = new HttpClientProvider(this);
        ComponentRegistry registry = (ComponentRegistry) container;
        registry.providers.put(OkHttpClient.Builder.class.getName(), provider);
    }
}
