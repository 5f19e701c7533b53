package f.p.b.b;

/** Stand-in for ExoPlayer 2.11's ExoPlaybackException under its leftover obfuscated name, as its (no-op) analytics callback receives it. */
public final class a0 {
}
