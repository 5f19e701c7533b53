package f.p.b.b;

/** Stand-in for ExoPlayer 2.11's PlaybackParameters under its leftover obfuscated name, as its (no-op) analytics callback receives it. */
public final class n0 {
}
