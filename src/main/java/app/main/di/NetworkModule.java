package app.main.di;

import android.content.Context;

import app.di.ApiServiceProvider;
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
        // The key is read once at construction. An empty value means AuthInterceptor sends no
        // X-API-Key header.
        this.apiKey = context.getString(R.string.server_api_key);
    }

    /**
     * Registers Retrofit.Builder, Retrofit and ApiService. Only the ApiService name is also added
     * to c.
     */
    public void a(f.d0.a.b.b container) {
        RetrofitBuilderProvider builderProvider = new RetrofitBuilderProvider(this);
        f.d0.a.a registry = (f.d0.a.a) container;
        registry.b.put(Retrofit.Builder.class.getName(), builderProvider);
        RetrofitProvider retrofitProvider = new RetrofitProvider(this);
        registry.b.put(Retrofit.class.getName(), retrofitProvider);
        ApiServiceProvider apiServiceProvider = ApiServiceProvider.INSTANCE;
        String name = ApiService.class.getName();
        registry.b.put(name, apiServiceProvider);
        registry.c.add(name);
    }
}
