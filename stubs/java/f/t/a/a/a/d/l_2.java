package f.t.a.a.a.d;

/**
 * Plain stand-in for the ad-measurement SDK's ad session (IAB Open Measurement, a partner copy; not
 * served), under its short name: b_3 is its configuration, f_4 is set once started and g once
 * finished.
 */
public class l_2 {
    public final c_2 b_3;
    public boolean f_4;
    public boolean g;

    public l_2(c_2 configuration) {
        this.b_3 = configuration;
    }
}
