package f.p.b.b.d1;

/** Stand-in for ExoPlayer 2.11's DecoderCounters under its leftover obfuscated name, as its (no-op) analytics callbacks receive them. */
public final class d_2 {
}
