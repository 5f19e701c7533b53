package f.l.h0.q;

import com.facebook.imagepipeline.request.ImageRequest;

/** Stand-in for Fresco's ImageRequest under its leftover obfuscated name, wrapping the served one. */
public final class a {
    public final ImageRequest request;

    public a(ImageRequest request) {
        this.request = request;
    }
}
