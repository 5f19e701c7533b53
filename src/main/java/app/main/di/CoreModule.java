package app.main.di;

import android.content.Context;

import app.di.HttpClientProvider;

import okhttp3.OkHttpClient;

public class CoreModule {
    public final Context context;

    public CoreModule(Context context) {
        this.context = context;
    }

    public void a(f.d0.a.b.b container) {
        HttpClientProvider provider = new HttpClientProvider(this);
        f.d0.a.a registry = (f.d0.a.a) container;
        // Keyed by the builder's class name. Each consumer of OkHttpClient.Builder builds its own
        // client from it.
        registry.b.put(OkHttpClient.Builder.class.getName(), provider);
    }
}
