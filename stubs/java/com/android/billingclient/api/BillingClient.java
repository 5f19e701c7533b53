package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Google Play Billing's client, with no store behind it: it connects, and every
 * purchase comes back unpaid (cancelled) unless a test has set one for the product with
 * setPurchase; that purchase is then handed over once.
 */
public class BillingClient {
    public static final int OK = 0;
    public static final int USER_CANCELED = 1;

    public interface PurchasesUpdatedListener {
        void onPurchasesUpdated(f.b.a.a.e_2 result, List<Purchase> purchases);
    }

    public static final class Purchase {
        public final String sku;
        public final String purchaseToken;

        public Purchase(String sku, String purchaseToken) {
            this.sku = sku;
            this.purchaseToken = purchaseToken;
        }
    }

    /** Product id to purchase token, set by tests only. */
    private static final Map<String, String> purchases = new HashMap<>();

    public final PurchasesUpdatedListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public BillingClient(Context context, PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /** For tests: the next purchase of sku is paid, with this token. */
    public static synchronized void setPurchase(String sku, String token) {
        purchases.put(sku, token);
    }

    public void startConnection(f.b.a.a.c_2 stateListener) {
        handler.post(() -> stateListener.a(new f.b.a.a.e_2(OK)));
    }

    public void launchBillingFlow(Activity activity, String sku) {
        String token;
        synchronized (BillingClient.class) {
            token = purchases.remove(sku);
        }
        handler.post(() -> listener.onPurchasesUpdated(new f.b.a.a.e_2(token == null ? USER_CANCELED : OK),
                token == null ? null : List.of(new Purchase(sku, token))));
    }

    /**
     * Does nothing in this stub; Play Billing's endConnection closes the client's connection to
     * the Play Store service.
     */
    public void endConnection() {
    }
}
