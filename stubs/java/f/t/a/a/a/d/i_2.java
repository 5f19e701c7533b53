package f.t.a.a.a.d;

/**
 * Plain stand-in for the ad-measurement SDK's Owner enum (IAB Open Measurement, a partner copy; not
 * served), under its short name: who reports an ad session's events.
 */
public enum i_2 {
    NATIVE
}
