package f.p.b.b.a1;

import com.google.android.exoplayer2.analytics.AnalyticsListener;

/**
 * Stand-in for ExoPlayer 2.11's AnalyticsListener under its leftover obfuscated name, on the
 * served one: its callbacks under their obfuscated names, each given the event time wrapped as an
 * a. Of them only u (onPlayerStateChanged) is reached from the served player, the one callback
 * its users give a body.
 */
public interface c_2 extends AnalyticsListener {
    void A(a eventTime, int width, int height);
    void B(a eventTime, boolean loading);
    void C(a eventTime, boolean isLoading);
    void D(a eventTime, int reason, long myElapsedMs);
    void F(a eventTime);
    void G(a eventTime, int repeatMode);
    void H(a eventTime, f.p.b.b.i1.x.b loadEventInfo, f.p.b.b.i1.x.c_2 mediaLoadData);
    void I(a eventTime);
    void J(a eventTime, android.view.Surface surface);
    void L(a eventTime, int trackType, f.p.b.b.d1.d_2 decoderCounters);
    void N(a eventTime);
    void O(a eventTime, int state);
    void P(a eventTime, f.p.b.b.a0 params);
    void a(a eventTime, int windowIndex, long windowDurationMs, long audioDurationMs);
    void b(a eventTime, int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio);
    void d(a eventTime, f.p.b.b.i1.x.b loadEventInfo, f.p.b.b.i1.x.c_2 mediaLoadData);
    void f(a eventTime, f.p.b.b.i1.x.b loadEventInfo, f.p.b.b.i1.x.c_2 mediaLoadData);
    void g(a eventTime, int trackType, com.google.android.exoplayer2.Format format);
    void h(a eventTime);
    void i(a eventTime, int trackType, String decoderName, long initializationDurationMs);
    void l(a eventTime, int totalDroppedFrames);
    void m(a eventTime, int audioSessionId);
    void n(a eventTime, f.p.b.b.n0 playbackParameters);
    void o(a eventTime, boolean isPlaying);
    void p(a eventTime, int totalLoadTimeMs, long totalBytesLoaded, long bitrateEstimate);
    void q(a eventTime, f.p.b.b.i1.x.b loadEventInfo, f.p.b.b.i1.x.c_2 mediaLoadData, java.io.IOException error, boolean wasCanceled);
    void r(a eventTime, int trackType, f.p.b.b.d1.d_2 decoderCounters);
    void s(a eventTime, com.google.android.exoplayer2.metadata.Metadata metadata);
    void t(a eventTime, int repeatMode);
    void u(a eventTime, boolean playWhenReady, int playbackState);
    void v(a eventTime);
    void x(a eventTime, float volume);
    void y(a eventTime, com.google.android.exoplayer2.source.TrackGroupArray trackGroups, f.p.b.b.k1.g_2 trackSelections);
    void z(a eventTime, f.p.b.b.i1.x.c_2 mediaLoadData);

    @Override
    default void onPlayerStateChanged(EventTime eventTime, boolean playWhenReady, int playbackState) {
        u(new a(eventTime), playWhenReady, playbackState);
    }

    /** The event time of a callback (AnalyticsListener.EventTime). */
    final class a {
        public final EventTime eventTime;

        public a(EventTime eventTime) {
            this.eventTime = eventTime;
        }
    }
}
