/*
 * Prepares a Retrofit.Builder with the server URL from resources, a Jackson converter that uses
 * the container's ObjectMapper, and main-thread callbacks. It leaves the HTTP client unset;
 * RetrofitProvider fetches this builder, adds the client and builds it.
 */
package app.di;

import android.os.Handler;
import android.os.Looper;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.allaza.selsarex.R;

import app.main.di.NetworkModule;

import java.util.List;
import java.util.Objects;

import okhttp3.HttpUrl;

import retrofit2.Retrofit;
import retrofit2.converter.jackson.JacksonConverterFactory;

public final class RetrofitBuilderProvider implements ComponentProvider {
    public final NetworkModule module;

    public RetrofitBuilderProvider(NetworkModule module) {
        this.module = module;
    }

    @Override
    public final Object provide(ComponentContainer container) {
        Objects.requireNonNull(module);
        ObjectMapper mapper = ((ComponentRegistry) container).get(ObjectMapper.class);
        Retrofit.Builder builder = new Retrofit.Builder();
        String serverUrl = module.context.getString(R.string.server_url);
        Objects.requireNonNull(serverUrl, "baseUrl == null");
        // HttpUrl.get throws IllegalArgumentException if the resource is not a valid http or https
        // URL.
        HttpUrl baseUrl = HttpUrl.get(serverUrl);
        List<String> pathSegments = baseUrl.pathSegments();
        // A trailing slash leaves an empty last path segment. A path of "/api/" gives ["api", ""]
        // and passes, while "/api" gives ["api"] and reaches the exception below.
        if ("".equals(pathSegments.get(pathSegments.size() - 1))) {
            builder.baseUrl(baseUrl);
            Objects.requireNonNull(mapper, "mapper == null");
            JacksonConverterFactory converterFactory = JacksonConverterFactory.create(mapper);
            // Jackson is the only converter added here; Retrofit puts its built-in converters ahead
            // of it.
            builder.addConverterFactory(converterFactory);
            // Callbacks run on the main thread, as Retrofit does on Android.
            builder.callbackExecutor(new Handler(Looper.getMainLooper())::post);
            return builder;
        }
        throw new IllegalArgumentException("baseUrl must end in /: " + baseUrl);
    }
}
