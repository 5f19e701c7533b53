package f.p.b.b.k1;

/** Stand-in for ExoPlayer 2.11's TrackSelectionArray under its leftover obfuscated name, as its (no-op) analytics callback receives it. */
public final class g_2 {
}
