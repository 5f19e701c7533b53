package f.p.b.b.a1;

/**
 * Stand-in for the holder of AnalyticsListener's default methods (desugared) under its leftover
 * obfuscated name: every callback's default does nothing.
 */
public final class b {
    private b() {
    }

    public static void D(c_2 listener, c_2.a eventTime, int width, int height) {
    }

    public static void C(c_2 listener, c_2.a eventTime, boolean loading) {
    }

    public static void j(c_2 listener, c_2.a eventTime, boolean isLoading) {
    }

    public static void i(c_2 listener, c_2.a eventTime, int reason, long myElapsedMs) {
    }

    public static void p(c_2 listener, c_2.a eventTime) {
    }

    public static void E(c_2 listener, c_2.a eventTime, int repeatMode) {
    }

    public static void n(c_2 listener, c_2.a eventTime, f.p.b.b.i1.x.b loadEventInfo, f.p.b.b.i1.x.c_2 mediaLoadData) {
    }

    public static void B(c_2 listener, c_2.a eventTime) {
    }

    public static void y(c_2 listener, c_2.a eventTime, android.view.Surface surface) {
    }

    public static void d(c_2 listener, c_2.a eventTime, int trackType, f.p.b.b.d1.d_2 decoderCounters) {
    }

    public static void x(c_2 listener, c_2.a eventTime) {
    }

    public static void a(c_2 listener, c_2.a eventTime, int state) {
    }

    public static void u(c_2 listener, c_2.a eventTime, f.p.b.b.a0 params) {
    }

    public static void c(c_2 listener, c_2.a eventTime, int windowIndex, long windowDurationMs, long audioDurationMs) {
    }

    public static void G(c_2 listener, c_2.a eventTime, int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
    }

    public static void l(c_2 listener, c_2.a eventTime, f.p.b.b.i1.x.b loadEventInfo, f.p.b.b.i1.x.c_2 mediaLoadData) {
    }

    public static void k(c_2 listener, c_2.a eventTime, f.p.b.b.i1.x.b loadEventInfo, f.p.b.b.i1.x.c_2 mediaLoadData) {
    }

    public static void g(c_2 listener, c_2.a eventTime, int trackType, com.google.android.exoplayer2.Format format) {
    }

    public static void A(c_2 listener, c_2.a eventTime) {
    }

    public static void f(c_2 listener, c_2.a eventTime, int trackType, String decoderName, long initializationDurationMs) {
    }

    public static void w(c_2 listener, c_2.a eventTime, int totalDroppedFrames) {
    }

    public static void t(c_2 listener, c_2.a eventTime, int audioSessionId) {
    }

    public static void s(c_2 listener, c_2.a eventTime, f.p.b.b.n0 playbackParameters) {
    }

    public static void o(c_2 listener, c_2.a eventTime, boolean isPlaying) {
    }

    public static void b(c_2 listener, c_2.a eventTime, int totalLoadTimeMs, long totalBytesLoaded, long bitrateEstimate) {
    }

    public static void m(c_2 listener, c_2.a eventTime, f.p.b.b.i1.x.b loadEventInfo, f.p.b.b.i1.x.c_2 mediaLoadData, java.io.IOException error, boolean wasCanceled) {
    }

    public static void e(c_2 listener, c_2.a eventTime, int trackType, f.p.b.b.d1.d_2 decoderCounters) {
    }

    public static void r(c_2 listener, c_2.a eventTime, com.google.android.exoplayer2.metadata.Metadata metadata) {
    }

    public static void z(c_2 listener, c_2.a eventTime, int repeatMode) {
    }

    public static void q(c_2 listener, c_2.a eventTime) {
    }

    public static void H(c_2 listener, c_2.a eventTime, float volume) {
    }

    public static void F(c_2 listener, c_2.a eventTime, com.google.android.exoplayer2.source.TrackGroupArray trackGroups, f.p.b.b.k1.g_2 trackSelections) {
    }

    public static void h(c_2 listener, c_2.a eventTime, f.p.b.b.i1.x.c_2 mediaLoadData) {
    }
}
