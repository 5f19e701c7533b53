/*
 * Adds authentication headers to each outgoing request before passing it down the OkHttp chain.
 * RetrofitProvider installs it with a NetworkModule, whose apiKey is read once. The token is read
 * from preferences on every request, so a newly stored token applies to the next call.
 */
package app.di;

import android.text.TextUtils;

import app.main.di.NetworkModule;

import java.io.IOException;
import java.util.Objects;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.http.RealInterceptorChain;
import com.pixplicity.easyprefs.library.Prefs;

public final class AuthInterceptor implements Interceptor {
    public final NetworkModule module;

    public AuthInterceptor(NetworkModule module) {
        this.module = module;
    }

    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        Objects.requireNonNull(module);
        RealInterceptorChain realChain = (RealInterceptorChain) chain;
        Request request = realChain.request();
        // Add the stored session token as a bearer authorization header
        String token = Prefs.getString("server_token", null);
        // If no token has been stored (null) or the token is empty, the request goes out without
        // Authorization.
        if (!TextUtils.isEmpty(token)) {
            Objects.requireNonNull(request);
            String authorization = "Bearer " + token;
            // The request is rebuilt rather than changed in place.
            request = request.newBuilder().header("Authorization", authorization).build();
        }
        // Add the configured API key header
        if (!TextUtils.isEmpty(module.apiKey)) {
            Objects.requireNonNull(request);
            String apiKey = module.apiKey;
            // header() replaces any existing X-API-Key value rather than adding a second one; the
            // rebuild keeps the Authorization header set above.
            request = request.newBuilder().header("X-API-Key", apiKey).build();
        }
        return realChain.proceed(request);
    }
}
