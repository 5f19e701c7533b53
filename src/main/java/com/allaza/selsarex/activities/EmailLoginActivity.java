/*
 * Runs an email login with a one-time code. A retained view model holds the name, email and code
 * text plus live flags for "code sent", "login succeeded" and field errors. Text watchers copy
 * every edit into the view model, and onCreate writes the stored text back into the fields, so
 * input survives recreation. Click listeners start the generate and verify steps, and observers
 * update the screen when the flags or errors change. showErrors turns a server error response into
 * one message per field and posts it to the errors live data.
 */
package com.allaza.selsarex.activities;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.allaza.selsarex.R;

import app.util.AppUtils;
import app.main.core.activities.CloseClickListener;
import app.video.core.listeners.ErrorsObserver;
import app.video.core.listeners.GenerateOtpClickListener;
import app.video.core.listeners.LoginSucceededObserver;
import app.video.core.listeners.OtpSentObserver;
import app.video.core.listeners.VerifyOtpClickListener;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EmailLoginActivity extends AppCompatActivity {

    public EmailLoginViewModel viewModel;

    /**
     * Obtained through ViewModelProvider, so one instance outlives configuration changes and keeps
     * the typed text and live states.
     */
    public static class EmailLoginViewModel extends ViewModel {

        /**
         * Empty defaults let onCreate fill the fields with setText on first launch without null
         * checks.
         */
        public String name    = "";
        public String email   = "";
        public String otp     = "";
        /**
         * Overwritten from the "referrer" extra on every onCreate; null if the extra is absent.
         */
        public String referrer;

        public MutableLiveData<Boolean>             otpSent         = new MutableLiveData<>(false);
        public MutableLiveData<Boolean>             loginSucceeded  = new MutableLiveData<>(false);
        /**
         * Starts with no value, so the errors observer is not called until showErrors posts a map.
         */
        public MutableLiveData<Map<String, String>> errors          = new MutableLiveData<>();
    }

    /**
     * Example: {"errors":{"email":["taken","invalid"],"age":["x"]}} gives {email="taken"}, because
     * only name, email and otp are read and only the first message of each. A missing "errors"
     * object, or an empty array for one of the three keys, throws JSONException. postValue lets
     * this run off the main thread.
     */
    public static void showErrors(final EmailLoginActivity emailLoginActivity, final JSONObject errors) throws JSONException {
        final JSONObject object = errors.getJSONObject("errors");
        final Map<String, String> errorMap = new HashMap<>();
        final String[] keys = new String[]{
                "name",
                "email",
                "otp"
        };
        for (final String key : keys) {
            final JSONArray array = object.optJSONArray(key);
            if (array != null) {
                errorMap.put(key, array.getString(0));
            }
        }
        emailLoginActivity.viewModel.errors.postValue(errorMap);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_email_login);

        final ImageButton close = findViewById(R.id.header_back);
        close.setImageResource(R.drawable.ic_baseline_close_24);
        close.setOnClickListener(new CloseClickListener(this));
        final TextView title = findViewById(R.id.header_title);
        title.setText(R.string.login_label);
        final View more = findViewById(R.id.header_more);
        more.setVisibility(View.GONE);

        // Must come before the fields are set up, since their setText calls and watchers read and
        // write this view model.
        viewModel = new ViewModelProvider(this).get(EmailLoginViewModel.class);
        viewModel.referrer = getIntent().getStringExtra("referrer");

        final TextInputLayout name = findViewById(R.id.name);
        // Text is restored before the watcher is attached, so restoring does not trigger a write
        // back.
        name.getEditText().setText(viewModel.name);
        name.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {}

            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {}

            @Override
            public void afterTextChanged(final Editable s) {
                viewModel.name = s.toString();
            }
        });
        final TextInputLayout email = findViewById(R.id.email);
        email.getEditText().setText(viewModel.email);
        email.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {}

            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {}

            @Override
            public void afterTextChanged(final Editable s) {
                viewModel.email = s.toString();
            }
        });
        final TextInputLayout otp = findViewById(R.id.otp);
        otp.getEditText().setText(viewModel.otp);
        otp.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {}

            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {}

            @Override
            public void afterTextChanged(final Editable s) {
                viewModel.otp = s.toString();
            }
        });

        findViewById(R.id.generate).setOnClickListener(new GenerateOtpClickListener(this));
        final View verify = findViewById(R.id.verify);
        verify.setOnClickListener(new VerifyOtpClickListener(this));

        viewModel.otpSent.observe(this, new OtpSentObserver(this, name));
        viewModel.loginSucceeded.observe(this, new LoginSucceededObserver(this, name, otp, verify));
        viewModel.errors.observe(this, new ErrorsObserver(email, otp, name));

        // Focus starts in the email field.
        email.getEditText().requestFocus();
    }

    @Override
    public void attachBaseContext(final Context base) {
        super.attachBaseContext(AppUtils.createLocalizedContext(base));
    }

    public static final int NONE = 0;
}
