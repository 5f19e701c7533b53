package f.p.b.b.m1;

import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy;

/** Stand-in for ExoPlayer's DefaultLoadErrorHandlingPolicy under its leftover obfuscated name. */
public class v extends DefaultLoadErrorHandlingPolicy {
}
