package f.l.h0.q;

import android.net.Uri;

import com.facebook.imagepipeline.request.ImageRequestBuilder;

/**
 * Stand-in for Fresco's ImageRequestBuilder under its leftover obfuscated name: b(uri) is
 * newBuilderWithSource, a() build.
 */
public final class b {
    public final ImageRequestBuilder builder;

    private b(ImageRequestBuilder builder) {
        this.builder = builder;
    }

    public static b b(Uri uri) {
        return new b(ImageRequestBuilder.newBuilderWithSource(uri));
    }

    public a a() {
        return new a(builder.build());
    }
}
