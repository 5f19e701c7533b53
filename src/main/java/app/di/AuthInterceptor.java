package app.di;

import android.text.TextUtils;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import kotlin.collections.EmptyMap;
import kotlin.jvm.internal.Intrinsics;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.internal.Util;
import okhttp3.internal.http.RealInterceptorChain;

/**
 * Adds the stored session token as a bearer header and the configured API key as X-API-Key to
 * every request it sees.
 */
public final class AuthInterceptor implements Interceptor {
    public final NetworkModule module;

    public AuthInterceptor(NetworkModule module) {
        this.module = module;
    }

    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        NetworkModule networkModule = this.module;
        Objects.requireNonNull(networkModule);
        RealInterceptorChain realChain = (RealInterceptorChain) chain;
        Request request = realChain.f_4;
        // Add the stored session token as a bearer authorization header
        String token = f.v.a.g_2.j("server_token", null);
        // A null or empty token leaves the request without an Authorization header from this step.
        if (!TextUtils.isEmpty(token)) {
            Objects.requireNonNull(request);
            Intrinsics.e(request, "request");
            new LinkedHashMap();
            HttpUrl url = request.b;
            String method = request.c;
            RequestBody body = request.e;
            // Tags are copied, so the rebuilt request keeps them and the original request is left
            // untouched.
            Map tags = request.f_4.isEmpty() ? new LinkedHashMap() : new LinkedHashMap<>(request.f_4);
            Headers.Builder headersBuilder = request.d.d();
            // The value is "Bearer " followed by the token, e.g. token abc gives "Bearer abc".
            String authorization = "Bearer " + token;
            Intrinsics.e("Authorization", "name");
            Intrinsics.e(authorization, "value");
            Headers.Companion headersCompanion = Headers.b;
            headersCompanion.a("Authorization");
            headersCompanion.b(authorization, "Authorization");
            headersBuilder.d("Authorization");
            headersBuilder.b("Authorization", authorization);
            // The request is rebuilt rather than changed in place. A null URL throws here.
            if (url != null) {
                byte[] emptyBytes = Util.a_4;
                Intrinsics.e(tags, "$this$toImmutableMap");
                // Empty tags become EmptyMap; otherwise an unmodifiable copy is used.
                request = new Request(url, method, headersBuilder.c(), body, tags.isEmpty() ? EmptyMap.a : Collections.unmodifiableMap(new LinkedHashMap(tags)));
            } else {
                throw new IllegalStateException("url == null".toString());
            }
        }
        // Add the configured API key header
        if (!TextUtils.isEmpty(networkModule.apiKey)) {
            Objects.requireNonNull(request);
            Intrinsics.e(request, "request");
            new LinkedHashMap();
            HttpUrl url = request.b;
            String method = request.c;
            RequestBody body = request.e;
            Map tags = request.f_4.isEmpty() ? new LinkedHashMap() : new LinkedHashMap<>(request.f_4);
            Headers.Builder headersBuilder = request.d.d();
            String apiKey = networkModule.apiKey;
            Intrinsics.e("X-API-Key", "name");
            Intrinsics.e(apiKey, "value");
            Headers.Companion headersCompanion = Headers.b;
            headersCompanion.a("X-API-Key");
            headersCompanion.b(apiKey, "X-API-Key");
            headersBuilder.d("X-API-Key");
            headersBuilder.b("X-API-Key", apiKey);
            if (url != null) {
                byte[] emptyBytes = Util.a_4;
                Intrinsics.e(tags, "$this$toImmutableMap");
                request = new Request(url, method, headersBuilder.c(), body, tags.isEmpty() ? EmptyMap.a : Collections.unmodifiableMap(new LinkedHashMap(tags)));
            } else {
                throw new IllegalStateException("url == null".toString());
            }
        }
        // If neither the token nor the key is set, the original request passes through unchanged.
        return realChain.proceed(request);
    }
}
