/*
 * Produces the OkHttpClient.Builder used by the networking code: timeouts come from AppConfig, and
 * a certificate pin for one configured domain is added when the ssl_pinning_enabled resource is
 * true. A builder, not a client, is returned, so RetrofitProvider and ImageLoaderProvider each
 * build their own client from it and may add to it first.
 */
package app.di;

import com.allaza.selsarex.R;

import app.AppConfig;
import app.main.di.CoreModule;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.CertificatePinner;
import okhttp3.OkHttpClient;

public final class HttpClientProvider implements ComponentProvider {
    public final CoreModule module;

    public HttpClientProvider(CoreModule module) {
        this.module = module;
    }

    @Override
    public final Object provide(ComponentContainer container) {
        Objects.requireNonNull(module);
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        long connectTimeout = AppConfig.CONNECT_TIMEOUT;
        TimeUnit timeUnit = TimeUnit.MILLISECONDS;
        // AppConfig timeout values are taken as milliseconds.
        builder.connectTimeout(connectTimeout, timeUnit);
        long readTimeout = AppConfig.READ_TIMEOUT;
        builder.readTimeout(readTimeout, timeUnit);
        long writeTimeout = AppConfig.WRITE_TIMEOUT;
        builder.writeTimeout(writeTimeout, timeUnit);
        // Pin the configured certificate for the configured domain when enabled
        if (module.context.getResources().getBoolean(R.bool.ssl_pinning_enabled)) {
            ArrayList pins = new ArrayList();
            String pattern = module.context.getString(R.string.ssl_pinning_domain);
            int capacity = 0;
            // The domain pattern and pin string come from resources unchecked;
            // CertificatePinner.Pin throws IllegalArgumentException for a pin without a sha256/ or
            // sha1/ prefix.
            String[] pinValues = {module.context.getString(R.string.ssl_pinning_certificate)};
            int index = 0;
            while (index < 1) {
                pins.add(new CertificatePinner.Pin(pattern, pinValues[index]));
                index++;
            }
            int size = pins.size();
            Set set;
            // With the single pin above, size is always 1, so only the singleton branch runs. No
            // pins gives an empty set.
            if (size != 0) {
                if (size != 1) {
                    int pinCount = pins.size();
                    if (pinCount < 0) {
                        capacity = pinCount;
                    } else if (pinCount < 3) {
                        // Worked sizes: 2 pins give capacity 3; 4 pins give (int)(4 / 0.75 + 1) =
                        // 6, which holds all of them without a rehash at the default load factor.
                        capacity = pinCount + 1;
                    } else if (pinCount < 1073741824) {
                        capacity = (int) ((((float) pinCount) / 0.75f) + 1.0f);
                    } else {
                        capacity = Integer.MAX_VALUE;
                    }
                    set = new LinkedHashSet(capacity);
                    set.addAll(pins);
                } else {
                    set = Collections.singleton(pins.get(0));
                }
            } else {
                set = Collections.emptySet();
            }
            // The null second argument leaves the pinner without a certificate chain cleaner.
            CertificatePinner certificatePinner = new CertificatePinner(set, null);
            builder.certificatePinner(certificatePinner);
        }
        return builder;
    }
}
