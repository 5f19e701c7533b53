package f.a.a;

import org.json.JSONObject;

/**
 * Stand-in for AdColony's app options (AdColonyAppOptions) under its short name;
 * AdColony is not served.
 */
public final class i_2 {
    /** The app id. */
    public String a_4;
    /** The zone ids. */
    public String[] b_3;
    /** Further options, such as "reconfigurable". */
    public final JSONObject d_4 = new JSONObject();

    public void a(String appId) {
        this.a_4 = appId;
    }

    public void b(String[] zoneIds) {
        this.b_3 = zoneIds;
    }
}
