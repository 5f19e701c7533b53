package f.b.a.a;

/**
 * Stand-in for Play Billing's BillingClientStateListener under its short name: a is
 * onBillingSetupFinished. Part of the billing stand-in (com.android.billingclient.api.BillingClient).
 */
public interface c_2 {
    void a(e_2 result);
}
