package f.p.b.b.e1;

import com.google.android.exoplayer2.drm.ExoMediaCrypto;

/** Stand-in for ExoPlayer 2.11's FrameworkMediaCrypto under its leftover obfuscated name. */
public interface g_2 extends ExoMediaCrypto {
}
