package f.p.b.d.h.a;

import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;

import java.util.Collections;
import java.util.Map;

/**
 * Stand-in for Google Mobile Ads' status given when start-up cannot complete in this session,
 * under its short name: no adapter has a state.
 */
public final class go2 implements InitializationStatus {
    public final fo2 mobileAds;

    public go2(fo2 mobileAds) {
        this.mobileAds = mobileAds;
    }

    @Override
    public Map<String, AdapterStatus> getAdapterStatusMap() {
        return Collections.emptyMap();
    }
}
