package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for Facebook's login screen (see CallbackManager): it signs in the Facebook user on the
 * device, the one it was told of (tell), and hands back the access token Facebook issued for it.
 * Without a user it is cancelled.
 */
public class FacebookActivity extends Activity {
    public static final String EXTRA_TOKEN = "access_token";
    private static String token;

    /** The access token of the Facebook user on the device; null for none. */
    public static void tell(String accessToken) {
        token = accessToken;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (token == null) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putExtra(EXTRA_TOKEN, token));
        }
        finish();
    }
}
