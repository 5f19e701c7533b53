package app.di;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Objects;
import java.util.concurrent.Executor;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.OkHttpClient;

import retrofit2.BuiltInConverters;
import retrofit2.CallAdapter;
import retrofit2.CompletableFutureCallAdapterFactory;
import retrofit2.DefaultCallAdapterFactory;
import retrofit2.OptionalConverterFactory;
import retrofit2.Platform;
import retrofit2.Retrofit;

public final class RetrofitProvider implements f.d0.a.b.a {
    public final NetworkModule module;

    public RetrofitProvider(NetworkModule module) {
        this.module = module;
    }

    @Override
    public final Object a(f.d0.a.b.b container) {
        NetworkModule networkModule = this.module;
        Objects.requireNonNull(networkModule);
        f.d0.a.a registry = (f.d0.a.a) container;
        OkHttpClient.Builder clientBuilder = registry.a(OkHttpClient.Builder.class);
        // The interceptor is attached before the client is built. Adding it afterwards would not
        // reach this client.
        AuthInterceptor authInterceptor = new AuthInterceptor(networkModule);
        Objects.requireNonNull(clientBuilder);
        Intrinsics.e(authInterceptor, "interceptor");
        clientBuilder.c.add(authInterceptor);
        OkHttpClient client = new OkHttpClient(clientBuilder);
        Retrofit.Builder retrofitBuilder = registry.a(Retrofit.Builder.class);
        Objects.requireNonNull(retrofitBuilder);
        retrofitBuilder.b = client;
        // c holds the base URL set in RetrofitBuilderProvider; without it the build fails with
        // "Base URL required."
        if (retrofitBuilder.c != null) {
            Executor callbackExecutor = retrofitBuilder.a.a();
            ArrayList callAdapterFactories = new ArrayList(retrofitBuilder.e);
            Platform platform = retrofitBuilder.a;
            DefaultCallAdapterFactory defaultCallAdapterFactory = new DefaultCallAdapterFactory(callbackExecutor);
            // Retrofit uses the first factory that accepts a return type. The builder's own
            // factories come first, then CompletableFuture when platform.a holds, then the default
            // one.
            callAdapterFactories.addAll(platform.a ? Arrays.asList(new CallAdapter.Factory[]{CompletableFutureCallAdapterFactory.a, defaultCallAdapterFactory}) : Collections.singletonList(defaultCallAdapterFactory));
            // Capacity covers the builder's converters, the built-in one and the optional one,
            // e.g. one Jackson converter gives 1 + 1 + 1 = 3.
            ArrayList converterFactories = new ArrayList(retrofitBuilder.d.size() + 1 + (retrofitBuilder.a.a ? 1 : 0));
            // BuiltInConverters goes first, so it handles its own types before any user converter
            // sees them.
            converterFactories.add(new BuiltInConverters());
            converterFactories.addAll(retrofitBuilder.d);
            converterFactories.addAll(retrofitBuilder.a.a ? Collections.singletonList(OptionalConverterFactory.a) : Collections.emptyList());
            return new Retrofit(client, retrofitBuilder.c, Collections.unmodifiableList(converterFactories), Collections.unmodifiableList(callAdapterFactories), callbackExecutor, false);
        }
        throw new IllegalStateException("Base URL required.");
    }
}
