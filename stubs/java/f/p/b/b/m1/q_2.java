package f.p.b.b.m1;

import android.content.Context;
import android.os.Handler;

import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.TransferListener;

/**
 * Stand-in for ExoPlayer's DefaultBandwidthMeter (final) under its leftover obfuscated name: wraps
 * the served meter; i(context) is getSingletonInstance(context).
 */
public class q_2 implements BandwidthMeter {
    public final DefaultBandwidthMeter meter;

    public q_2(DefaultBandwidthMeter meter) {
        this.meter = meter;
    }

    public static q_2 i(Context context) {
        return new q_2(DefaultBandwidthMeter.getSingletonInstance(context));
    }

    @Override
    public long getBitrateEstimate() {
        return meter.getBitrateEstimate();
    }

    @Override
    public TransferListener getTransferListener() {
        return meter.getTransferListener();
    }

    @Override
    public void addEventListener(Handler eventHandler, EventListener eventListener) {
        meter.addEventListener(eventHandler, eventListener);
    }

    @Override
    public void removeEventListener(EventListener eventListener) {
        meter.removeEventListener(eventListener);
    }
}
