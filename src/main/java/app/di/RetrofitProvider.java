/*
 * Builds the Retrofit instance that ApiServiceProvider uses. It combines the builder from
 * RetrofitBuilderProvider with an OkHttp client made from HttpClientProvider's builder plus an
 * AuthInterceptor.
 */
package app.di;

import app.main.di.NetworkModule;

import java.util.Objects;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class RetrofitProvider implements ComponentProvider {
    public final NetworkModule module;

    public RetrofitProvider(NetworkModule module) {
        this.module = module;
    }

    @Override
    public final Object provide(ComponentContainer container) {
        Objects.requireNonNull(module);
        ComponentRegistry registry = (ComponentRegistry) container;
        OkHttpClient.Builder clientBuilder = registry.get(OkHttpClient.Builder.class);
        AuthInterceptor authInterceptor = new AuthInterceptor(module);
        Objects.requireNonNull(clientBuilder);
        // The interceptor is added before the client is built; a client built earlier from this
        // builder would send requests without the auth headers.
        clientBuilder.addInterceptor(authInterceptor);
        OkHttpClient client = new OkHttpClient(clientBuilder);
        Retrofit.Builder retrofitBuilder = registry.get(Retrofit.Builder.class);
        Objects.requireNonNull(retrofitBuilder);
        retrofitBuilder.client(client);
        // The base URL is set in RetrofitBuilderProvider; without it the build fails with
        // "Base URL required."
        return retrofitBuilder.build();
    }
}
