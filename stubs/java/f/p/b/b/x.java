package f.p.b.b;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.upstream.DefaultAllocator;

/**
 * Stand-in for ExoPlayer's DefaultLoadControl under its leftover obfuscated name, with the 2.11
 * constructor, which had separate minimum buffers for audio and video; the served one has one
 * minimum, given the video's. The allocator may come as the served one or its stand-in p_2.
 */
public class x extends DefaultLoadControl {
    public x(DefaultAllocator allocator, int minBufferAudioMs, int minBufferVideoMs,
            int maxBufferMs, int bufferForPlaybackMs, int bufferForPlaybackAfterRebufferMs,
            int targetBufferBytes, boolean prioritizeTimeOverSizeThresholds,
            int backBufferDurationMs, boolean retainBackBufferFromKeyframe) {
        super(allocator, minBufferVideoMs, maxBufferMs, bufferForPlaybackMs,
                bufferForPlaybackAfterRebufferMs, targetBufferBytes,
                prioritizeTimeOverSizeThresholds, backBufferDurationMs,
                retainBackBufferFromKeyframe);
    }

    public x(f.p.b.b.m1.p_2 allocator, int minBufferAudioMs, int minBufferVideoMs,
            int maxBufferMs, int bufferForPlaybackMs, int bufferForPlaybackAfterRebufferMs,
            int targetBufferBytes, boolean prioritizeTimeOverSizeThresholds,
            int backBufferDurationMs, boolean retainBackBufferFromKeyframe) {
        this(allocator.allocator, minBufferAudioMs, minBufferVideoMs, maxBufferMs, bufferForPlaybackMs,
                bufferForPlaybackAfterRebufferMs, targetBufferBytes, prioritizeTimeOverSizeThresholds,
                backBufferDurationMs, retainBackBufferFromKeyframe);
    }
}
