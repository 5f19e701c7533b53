/*
 * Hosts PhoneLoginFragment under a header whose back button closes the screen and whose menu
 * button is hidden, while the fragment does the sign-in itself.
 */
package com.allaza.selsarex.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.main.core.activities.CloseClickListener;
import app.util.AppUtils;

import com.allaza.selsarex.R;
import com.allaza.selsarex.fragments.PhoneLoginFragment;

/**
 * Phone sign-in through the server's one-time passwords (sms_login_service other than
 * "firebase"); PhoneLoginFragment does it and returns the token.
 */
public class PhoneLoginServerActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_login_server);
        ImageButton close = findViewById(R.id.header_back);
        close.setImageResource(R.drawable.ic_baseline_close_24);
        close.setOnClickListener(new CloseClickListener(this));
        ((TextView) findViewById(R.id.header_title)).setText(R.string.login_label);
        findViewById(R.id.header_more).setVisibility(View.GONE);
        // On recreation the fragment manager restores the fragment by itself, so adding it only on
        // first creation avoids a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment, new PhoneLoginFragment()).commit();
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Loads resources through the localized context so this screen follows the app's language.
        super.attachBaseContext(AppUtils.createLocalizedContext(base));
    }
}
