package f.p.b.b;

import android.content.Context;
import android.os.Looper;

import com.google.android.exoplayer2.LoadControl;
import com.google.android.exoplayer2.RenderersFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.analytics.AnalyticsCollector;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.util.Clock;
import com.google.android.exoplayer2.video.VideoListener;

/**
 * Stand-in for ExoPlayer 2.11's SimpleExoPlayer under its leftover obfuscated name, on the served
 * player: the 2.11 constructor maps onto the served protected one (default media source factory,
 * lazy preparation), and the called members onto their names: z0 setPlayWhenReady, t0 stop, a
 * release, D0 setRepeatMode, o prepare, x verifyApplicationThread. f_4 is the player's video listener
 * set: add registers one; m.a its analytics listener set: add registers one (addAnalyticsListener).
 */
public class w0 extends SimpleExoPlayer {
    public final VideoListeners f_4 = new VideoListeners();

    public w0(Context context, RenderersFactory renderersFactory, TrackSelector trackSelector,
            LoadControl loadControl, BandwidthMeter bandwidthMeter,
            AnalyticsCollector analyticsCollector, Clock clock, Looper looper) {
        super(context, renderersFactory, trackSelector, new DefaultMediaSourceFactory(context),
                loadControl, bandwidthMeter, analyticsCollector, true, clock, looper);
    }

    public final Analytics m = new Analytics();

    /** The served player checks the calling thread itself on each call. */
    public void x() {
    }

    public void z0(boolean playWhenReady) {
        setPlayWhenReady(playWhenReady);
    }

    public void t0(boolean reset) {
        stop(reset);
    }

    public void a() {
        release();
    }

    public void D0(int repeatMode) {
        setRepeatMode(repeatMode);
    }

    public void o(MediaSource mediaSource, boolean resetPosition, boolean resetState) {
        prepare(mediaSource, resetPosition, resetState);
    }

    /** The video listeners: add is addVideoListener. */
    public final class VideoListeners {
        public boolean add(VideoListener listener) {
            addVideoListener(listener);
            return true;
        }
    }

    /** The analytics collector: a is its listener set. */
    public final class Analytics {
        public final Listeners a = new Listeners();
    }

    public final class Listeners {
        public boolean add(com.google.android.exoplayer2.analytics.AnalyticsListener listener) {
            addAnalyticsListener(listener);
            return true;
        }
    }
}
