package f.b.a.a;

/**
 * Stand-in for Play Billing's BillingResult under its short name: a is the response
 * code (0 OK, 1 user cancelled).
 */
public class e_2 {
    public final int a;

    public e_2(int responseCode) {
        this.a = responseCode;
    }
}
