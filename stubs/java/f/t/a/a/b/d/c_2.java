package f.t.a.a.b.d;

/**
 * Plain stand-in for the ad-measurement SDK's AdSessionConfiguration (IAB Open Measurement, a
 * partner copy; not served), under its short name: a_4 is the impression owner.
 */
public class c_2 {
    public final i_2 a_4;

    public c_2(i_2 impressionOwner) {
        this.a_4 = impressionOwner;
    }
}
