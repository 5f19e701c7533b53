package f.p.b.d.a.x;

import com.google.android.gms.ads.initialization.InitializationStatus;

/**
 * Google Mobile Ads' InitializationStatus under its leftover obfuscated name, as MainApplication's
 * inlined MobileAds start-up reaches it.
 */
public interface b extends InitializationStatus {
}
