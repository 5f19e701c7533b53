/*
 * Registers the networking chain under class-name keys: the Retrofit.Builder provider, the
 * Retrofit provider that consumes that builder, and ApiServiceProvider, which consumes Retrofit.
 * Only ApiService's name goes into registry.singletons.
 */
package app.main.di;

import android.content.Context;

import app.di.ApiServiceProvider;
import app.di.ComponentContainer;
import app.di.ComponentRegistry;
import app.di.RetrofitBuilderProvider;
import app.di.RetrofitProvider;

import com.allaza.selsarex.R;

import app.network.api.ApiService;

import retrofit2.Retrofit;

public class NetworkModule {

    public final String apiKey;
    public final Context context;

    public NetworkModule(Context context) {
        this.context = context;
        // The key is read once here; AuthInterceptor sends it only when it is non-empty.
        this.apiKey = context.getString(R.string.server_api_key);
    }

    public void register(ComponentContainer container) {
        RetrofitBuilderProvider builderProvider = new RetrofitBuilderProvider(this);
        ComponentRegistry registry = (ComponentRegistry) container;
        // Providers look up their dependencies only when provide runs, so the order of these puts
        // does not matter. CoreModule must still register before the chain is resolved, or
        // RetrofitProvider fails on a null client builder.
        registry.providers.put(Retrofit.Builder.class.getName(), builderProvider);
        RetrofitProvider retrofitProvider = new RetrofitProvider(this);
        registry.providers.put(Retrofit.class.getName(), retrofitProvider);
        ApiServiceProvider apiServiceProvider = ApiServiceProvider.INSTANCE;
        String name = ApiService.class.getName();
        registry.providers.put(name, apiServiceProvider);
        registry.singletons.add(name);
    }
}
