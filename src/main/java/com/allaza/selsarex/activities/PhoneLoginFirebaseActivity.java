/*
 * Signs a user in by phone in two steps. The generate button asks FirebaseAuth to send a code and
 * keeps the returned verification id. The verify button then checks the typed code against that
 * id. A successful check yields an ID token, which login sends to ApiService; the Token it gets
 * back becomes the activity result. verificationId is the state the two click handlers share, so
 * verify relies on generate having succeeded first.
 */
package com.allaza.selsarex.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.main.core.activities.CloseClickListener;
import app.network.api.ApiService;
import app.util.AppUtils;

import com.allaza.selsarex.MainApplication;
import com.allaza.selsarex.R;
import com.allaza.selsarex.data.models.Token;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.hbb20.CountryCodePicker;
import com.kaopiz.kprogresshud.KProgressHUD;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Phone sign-in through Firebase (sms_login_service "firebase"): Firebase texts a code to the
 * number and, for the right code, gives an ID token, which the server turns into a Token. It is
 * returned as RESULT_OK with the extra "token"; the "referrer" extra goes along to the server.
 */
public class PhoneLoginFirebaseActivity extends AppCompatActivity {
    /** Firebase's id for the code texted, set once it is sent. */
    public String verificationId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The header layout is shared, so its back button becomes a close button, its title is set
        // and its menu button is hidden.
        setContentView(R.layout.activity_phone_login_firebase);
        ImageButton close = findViewById(R.id.header_back);
        close.setImageResource(R.drawable.ic_baseline_close_24);
        close.setOnClickListener(new CloseClickListener(this));
        ((TextView) findViewById(R.id.header_title)).setText(R.string.login_label);
        findViewById(R.id.header_more).setVisibility(View.GONE);

        CountryCodePicker picker = findViewById(R.id.cc);
        TextInputLayout phone = findViewById(R.id.phone);
        TextInputLayout otp = findViewById(R.id.otp);
        View verify = findViewById(R.id.verify);
        findViewById(R.id.generate).setOnClickListener(v -> {
            // Builds an international number from the picker's code and only the typed digits, so
            // spaces, dashes and brackets are dropped; for example, code 44 and "12 34-56" give
            // "+44123456".
            String number = "+" + picker.getSelectedCountryCode() + phone.getEditText().getText().toString().replaceAll("\\D", "");
            FirebaseAuth.getInstance().sendCode(number).addOnCompleteListener(this, task -> {
                if (task.isSuccessful()) {
                    verificationId = task.getResult();
                    phone.setError(null);
                    // The code field and verify button are revealed only here, once a code has
                    // been sent.
                    otp.setVisibility(View.VISIBLE);
                    verify.setVisibility(View.VISIBLE);
                    Toast.makeText(this, R.string.login_otp_sent_phone, Toast.LENGTH_SHORT).show();
                } else {
                    // The failure message appears on the phone field, so the user can correct the
                    // number and tap generate again.
                    phone.setError(task.getException().getMessage());
                }
            });
        });
        // Sends the id from the last successful send together with the trimmed code; on success,
        // the task's result is the ID token passed to login.
        verify.setOnClickListener(v -> FirebaseAuth.getInstance()
                .signIn(verificationId, otp.getEditText().getText().toString().trim())
                .addOnCompleteListener(this, task -> {
                    if (task.isSuccessful()) {
                        otp.setError(null);
                        login(task.getResult());
                    } else {
                        otp.setError(task.getException().getMessage());
                    }
                }));
    }

    /** The server signs in the Firebase user of the ID token. */
    private void login(String idToken) {
        // This non-cancellable progress overlay blocks further taps while the server call runs,
        // and both callbacks dismiss it.
        KProgressHUD progress = new KProgressHUD(this)
                .setLabel(getString(R.string.progress_title))
                .setCancellable(false)
                .show();
        MainApplication.componentRegistry.get(ApiService.class)
                .loginWithFirebase(idToken, getIntent().getStringExtra("referrer"))
                .enqueue(new Callback<Token>() {
                    @Override
                    public void onResponse(Call<Token> call, Response<Token> response) {
                        progress.dismiss();
                        // Only a successful HTTP response ends the screen; a server error leaves
                        // it open with a toast so the user can verify again.
                        if (response.isSuccessful()) {
                            // The caller reads the Token from the "token" extra of the RESULT_OK
                            // intent.
                            setResult(RESULT_OK, new Intent().putExtra("token", response.body()));
                            finish();
                        } else {
                            Toast.makeText(PhoneLoginFirebaseActivity.this, R.string.error_server, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<Token> call, Throwable t) {
                        progress.dismiss();
                        // A network failure gets its own message, distinct from a server error.
                        Toast.makeText(PhoneLoginFirebaseActivity.this, R.string.error_internet, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Wraps the base context so that strings load in the app's chosen language.
        super.attachBaseContext(AppUtils.createLocalizedContext(base));
    }
}
