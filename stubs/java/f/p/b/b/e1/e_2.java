package f.p.b.b.e1;

import android.os.Looper;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.drm.DrmSession;
import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.drm.ExoMediaCrypto;

/**
 * Stand-in for ExoPlayer 2.11's DrmSessionManager, then typed by its media crypto, under its
 * leftover obfuscated name; a is the manager for content without DRM (DrmSessionManager.DUMMY).
 */
public interface e_2<T extends ExoMediaCrypto> extends DrmSessionManager {
    @SuppressWarnings("rawtypes")
    e_2 a = new e_2<ExoMediaCrypto>() {
        @Override
        public DrmSession acquireSession(Looper playbackLooper,
                DrmSessionEventListener.EventDispatcher eventDispatcher, Format format) {
            return DUMMY.acquireSession(playbackLooper, eventDispatcher, format);
        }

        @Override
        public Class<? extends ExoMediaCrypto> getExoMediaCryptoType(Format format) {
            return DUMMY.getExoMediaCryptoType(format);
        }
    };
}
