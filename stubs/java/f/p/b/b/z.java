package f.p.b.b;

import android.content.Context;

import com.google.android.exoplayer2.DefaultRenderersFactory;

/** Stand-in for ExoPlayer's DefaultRenderersFactory under its leftover obfuscated name. */
public class z extends DefaultRenderersFactory {
    public z(Context context) {
        super(context);
    }
}
