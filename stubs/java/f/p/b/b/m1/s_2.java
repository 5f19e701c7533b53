package f.p.b.b.m1;

import android.content.Context;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

/**
 * Stand-in for ExoPlayer's DefaultDataSourceFactory (final) under its leftover obfuscated name:
 * wraps the served factory.
 */
public class s_2 implements DataSource.Factory {
    public final DefaultDataSourceFactory factory;

    public s_2(Context context, String userAgent) {
        factory = new DefaultDataSourceFactory(context, userAgent);
    }

    @Override
    public DataSource createDataSource() {
        return factory.createDataSource();
    }
}
