package f.t.a.a.b;

/**
 * Plain stand-in for the second partner copy of the ad-measurement SDK's script-injection helper
 * (IAB Open Measurement, not served): the same patterns and helpers as f.t.a.a.a.h_2.
 */
public class h_2 extends f.t.a.a.a.h_2 {
}
