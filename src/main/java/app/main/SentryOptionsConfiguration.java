/*
 * Supplies Sentry's Android options when Sentry calls configure, setting the DSN given at
 * construction on the options object.
 */
package app.main;

import io.sentry.Sentry;
import io.sentry.android.core.SentryAndroidOptions;

public final class SentryOptionsConfiguration implements Sentry.OptionsConfiguration<SentryAndroidOptions> {
    public final String dsn;

    public SentryOptionsConfiguration(String dsn) {
        this.dsn = dsn;
    }

    @Override
    public final void configure(SentryAndroidOptions options) {
        options.setDsn(dsn);
    }
}
