/*
 * Signs in by phone in two steps against ApiService: the generate button asks for a one-time
 * password, whose answer says whether the number has an account, and the verify button exchanges
 * number, password and name for a Token. The typed values sit in a fragment-scoped
 * PhoneLoginViewModel, so they and the exists and errors LiveData outlive a rotation, and the
 * observers redraw the form from them. Each request shows a blocking progress dialog that its
 * callback dismisses, and both callbacks share showErrors for 422 answers, otherwise falling back
 * to a server or connection toast.
 */
package com.allaza.selsarex.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.network.api.ApiService;
import app.ui.listeners.CountryPickerListener;
import app.ui.listeners.LoginErrorObserver;

import com.allaza.selsarex.MainApplication;
import com.allaza.selsarex.R;
import com.allaza.selsarex.data.models.Exists;
import com.allaza.selsarex.data.models.Token;
import com.google.android.material.textfield.TextInputLayout;
import com.hbb20.CountryCodePicker;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Phone sign-in through the server: the server texts a one-time password to the number, and the
 * number with the password (and a name, for a new account) gives a Token, which the activity
 * returns as RESULT_OK with the extra "token". The activity's "referrer" extra goes along.
 */
public class PhoneLoginFragment extends Fragment {
    public PhoneLoginViewModel viewModel;

    public static class PhoneLoginViewModel extends ViewModel {
        /** The country calling code, digits only. */
        public String cc = "";
        public String phone = "";
        public String otp = "";
        public String name = "";
        /** Set once the password is sent: whether the number has an account. */
        public final MutableLiveData<Boolean> exists = new MutableLiveData<>();
        /**
         * Field name (phone, otp or name) to its first error message; null once a password has
         * been sent, and an empty map for a 422 whose body could not be read.
         */
        public final MutableLiveData<Map<String, String>> errors = new MutableLiveData<>();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_phone_login, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Scoped to this fragment, so the same instance, with what was typed, comes back after a
        // configuration change.
        viewModel = new ViewModelProvider(this).get(PhoneLoginViewModel.class);
        CountryCodePicker picker = view.findViewById(R.id.cc);
        picker.setOnCountryChangeListener(new CountryPickerListener(this, picker));
        // Seeded from the picker's current country each time the view is created.
        viewModel.cc = picker.getSelectedCountryCode();
        TextInputLayout phone = view.findViewById(R.id.phone);
        TextInputLayout otp = view.findViewById(R.id.otp);
        TextInputLayout name = view.findViewById(R.id.name);
        // Each field is filled from the view model before its watcher is added, so restoring the
        // text does not run the setter.
        watch(phone.getEditText(), viewModel.phone, text -> viewModel.phone = text);
        watch(otp.getEditText(), viewModel.otp, text -> viewModel.otp = text);
        watch(name.getEditText(), viewModel.name, text -> viewModel.name = text);

        View verify = view.findViewById(R.id.verify);
        // The dialog is made at click time and handed to the callback, which dismisses it on every
        // outcome.
        view.findViewById(R.id.generate).setOnClickListener(v -> MainApplication.componentRegistry.get(ApiService.class)
                .requestPhoneOtp(viewModel.cc, viewModel.phone).enqueue(new OtpCallback(this, progress())));
        // The name goes along even for an existing account, as an empty string if never typed;
        // referrer is null when the activity was started without it.
        verify.setOnClickListener(v -> MainApplication.componentRegistry.get(ApiService.class)
                .loginWithPhone(viewModel.cc, viewModel.phone, viewModel.otp, viewModel.name,
                        requireActivity().getIntent().getStringExtra("referrer"))
                .enqueue(new TokenCallback(this, progress())));
        // Once sent, the password field and verify button show, and the name field for a new number.
        viewModel.exists.observe(getViewLifecycleOwner(), exists -> {
            // LiveData hands its last value to a new observer, so after a rotation the password
            // step reappears without a new request.
            otp.setVisibility(View.VISIBLE);
            verify.setVisibility(View.VISIBLE);
            name.setVisibility(exists ? View.GONE : View.VISIBLE);
        });
        viewModel.errors.observe(getViewLifecycleOwner(), new LoginErrorObserver(phone, otp, name));
    }

    private interface Setter {
        void set(String text);
    }

    /** Fills the field from the view model (after a rotation), then keeps the view model to it. */
    private static void watch(EditText field, String text, Setter setter) {
        field.setText(text);
        field.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, so the view model holds the field's current text.
                setter.set(s.toString());
            }
        });
    }

    private KProgressHUD progress() {
        // Not cancellable, so no second request can be started while one is out; each callback
        // dismisses it.
        return new KProgressHUD(requireContext())
                .setLabel(getString(R.string.progress_title))
                .setCancellable(false)
                .show();
    }

    /**
     * Shows the field errors of a 422 answer ({"errors": {field: [messages...]}}), the first
     * message for phone, otp and name; true when the answer was one.
     */
    static boolean showErrors(PhoneLoginFragment fragment, Response<?> response) {
        // Any other code is left to the caller, which then shows a generic server toast.
        if (response.code() != 422) {
            return false;
        }
        Map<String, String> errors = new HashMap<>();
        try {
            // Only phone, otp and name are read; other keys in errors are ignored.
            JSONObject object = new JSONObject(response.errorBody().string()).getJSONObject("errors");
            for (String key : new String[]{"phone", "otp", "name"}) {
                JSONArray messages = object.optJSONArray(key);
                if (messages != null) {
                    // Example: {"errors": {"phone": ["taken", "too short"]}} gives {phone:
                    // "taken"}. An empty array makes getString throw, which ends the loop but
                    // keeps the keys already read.
                    errors.put(key, messages.getString(0));
                }
            }
        } catch (Exception e) {
            // an unreadable body shows no field errors
        }
        // Set even when parsing failed, so the observer gets an empty map, and since true is
        // returned no toast follows.
        fragment.viewModel.errors.setValue(errors);
        return true;
    }

    public static class OtpCallback implements Callback<Exists> {
        public final PhoneLoginFragment fragment;
        public final KProgressHUD dialog;

        public OtpCallback(PhoneLoginFragment fragment, KProgressHUD dialog) {
            this.fragment = fragment;
            this.dialog = dialog;
        }

        @Override
        public void onResponse(Call<Exists> call, Response<Exists> response) {
            dialog.dismiss();
            if (response.isSuccessful()) {
                // Clears the errors of an earlier attempt before exists brings up the next fields.
                fragment.viewModel.errors.setValue(null);
                // Through the observer this shows the password field, the verify button and, for a
                // new number, the name field.
                fragment.viewModel.exists.setValue(response.body().exists);
                Toast.makeText(fragment.requireContext(), R.string.login_otp_sent_phone, Toast.LENGTH_SHORT).show();
            } else if (!showErrors(fragment, response)) {
                Toast.makeText(fragment.requireContext(), R.string.error_server, Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onFailure(Call<Exists> call, Throwable t) {
            dialog.dismiss();
            // A failed call, as opposed to an error answer from the server.
            Toast.makeText(fragment.requireContext(), R.string.error_internet, Toast.LENGTH_SHORT).show();
        }
    }

    public static class TokenCallback implements Callback<Token> {
        public final PhoneLoginFragment fragment;
        public final KProgressHUD dialog;

        public TokenCallback(PhoneLoginFragment fragment, KProgressHUD dialog) {
            this.fragment = fragment;
            this.dialog = dialog;
        }

        @Override
        public void onResponse(Call<Token> call, Response<Token> response) {
            dialog.dismiss();
            if (response.isSuccessful()) {
                // The token goes back to the calling activity, which then closes.
                fragment.requireActivity().setResult(Activity.RESULT_OK, new Intent().putExtra("token", response.body()));
                fragment.requireActivity().finish();
            } else if (!showErrors(fragment, response)) {
                Toast.makeText(fragment.requireContext(), R.string.error_server, Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onFailure(Call<Token> call, Throwable t) {
            dialog.dismiss();
            Toast.makeText(fragment.requireContext(), R.string.error_internet, Toast.LENGTH_SHORT).show();
        }
    }
}
