/*
 * Edits the signed-in user's profile. onCreate takes one ViewModel shared with the activity and
 * one owned by this fragment, whose ProfileForm and error map outlive rebuilt views. onViewCreated
 * wires the header, photo, bio and redemption controls and loads the profile only on a first
 * creation. A picked photo is uploaded at once through onActivityResult, while save() sends the
 * text fields and redemption settings. Server validation errors come back through
 * showValidationErrors into viewModel.errors, which ProfileErrorObserver turns into messages under
 * the fields.
 */
package com.allaza.selsarex.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.allaza.selsarex.MainApplication;
import com.allaza.selsarex.R;
import com.allaza.selsarex.activities.MainActivity;
import com.allaza.selsarex.data.models.User;
import com.allaza.selsarex.data.models.Wrappers;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.textfield.TextInputLayout;
import com.jakewharton.rxbinding4.widget.RxTextView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import app.main.core.ui.BackClickListener;
import app.media.CacheFiles;
import app.network.api.ApiService;
import app.selsarex.ui.listeners.EditProfileCallback;
import app.selsarex.ui.listeners.EditProfileResponseCallback;
import app.selsarex.ui.listeners.EditTextChangeListener;
import app.selsarex.ui.listeners.PhotoOptionsClickListener;
import app.selsarex.ui.listeners.ProfileErrorObserver;
import app.selsarex.ui.listeners.RedemptionModeListener;
import app.util.AppUtils;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Edits the signed-in user's profile; the server's field errors show under their fields. */
public class EditProfileFragment extends Fragment {
    /**
     * pickPhoto starts the picker with this code, and onActivityResult uses it to recognise the
     * answer.
     */
    public static final int REQUEST_CODE = 60605;

    /**
     * Public fields, so that listener classes in another package, which receive this fragment, can
     * reach them.
     */
    public MainActivity.MainViewModel mainViewModel;
    public EditProfileViewModel viewModel;
    public ProfileForm form;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to the activity, so every fragment inside MainActivity shares this ViewModel; the
        // next one is scoped to this fragment only.
        mainViewModel = new ViewModelProvider(requireActivity()).get(MainActivity.MainViewModel.class);
        viewModel = new ViewModelProvider(this).get(EditProfileViewModel.class);
        // This is the same object as viewModel.form, so anything written through either name
        // survives a configuration change.
        form = viewModel.form;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_edit_profile, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.header_back).setOnClickListener(new BackClickListener(this));
        ((TextView) view.findViewById(R.id.header_title)).setText(R.string.edit_profile_label);
        view.findViewById(R.id.header_more).setOnClickListener(v -> save());
        view.findViewById(R.id.photo).setOnClickListener(new PhotoOptionsClickListener(this));
        // save() takes the bio from form.bio and not from this field, so the bio reaches the
        // request only through this subscription.
        RxTextView.afterTextChangeEvents(view.findViewById(R.id.bio)).subscribe(new EditTextChangeListener(this));
        TextInputLayout address = view.findViewById(R.id.redemption_address_layout);
        ((RadioButton) view.findViewById(R.id.redemption_none)).setOnCheckedChangeListener(new RedemptionModeListener(this, address));
        // The observer gets a map from server field names to messages, together with the layouts
        // those messages are shown under.
        viewModel.errors.observe(getViewLifecycleOwner(), new ProfileErrorObserver(
                view.findViewById(R.id.location_layout), view.findViewById(R.id.name_layout),
                view.findViewById(R.id.username_layout), view.findViewById(R.id.email_layout),
                view.findViewById(R.id.phone_layout), view.findViewById(R.id.bio_layout), address));
        // Skipped when the fragment is being restored, because the EditTexts bring back their own
        // text and a fetch would overwrite what the user typed.
        if (savedInstanceState == null) {
            refreshProfile();
        }
    }

    /** Loads the profile into the form's fields, all of which save() sends back. */
    public void refreshProfile() {
        MainApplication.componentRegistry.get(ApiService.class).getProfile().enqueue(new Callback<Wrappers.Single<User>>() {
            @Override
            public void onResponse(Call<Wrappers.Single<User>> call, Response<Wrappers.Single<User>> response) {
                // getView is null if the view was destroyed before the answer came.
                View view = getView();
                if (view == null || !response.isSuccessful()) {
                    return;
                }
                User user = response.body().data;
                SimpleDraweeView photo = view.findViewById(R.id.photo);
                // A null or empty photo URL shows the placeholder drawable.
                if (TextUtils.isEmpty(user.photo)) {
                    photo.setActualImageResource(R.drawable.placeholder_photo);
                } else {
                    photo.setImageURI(user.photo);
                }
                ((EditText) view.findViewById(R.id.name)).setText(user.name);
                ((EditText) view.findViewById(R.id.username)).setText(user.username);
                ((EditText) view.findViewById(R.id.bio)).setText(user.bio);
                ((EditText) view.findViewById(R.id.location)).setText(user.location);
                ((EditText) view.findViewById(R.id.email)).setText(user.email);
                ((EditText) view.findViewById(R.id.phone)).setText(user.phone);
            }

            @Override
            public void onFailure(Call<Wrappers.Single<User>> call, Throwable t) {
            }
        });
    }

    /** The system's picker; its result comes back in onActivityResult. */
    public void pickPhoto() {
        startActivityForResult(AppUtils.createFilePickerIntent(requireContext(), new String[]{"image/*"}), REQUEST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or a result without a URI is ignored.
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            // A null file means the copy failed, so nothing is uploaded.
            File file = CacheFiles.copyToCache(requireContext(), data.getData(), ".jpg");
            if (file == null) {
                return;
            }
            // form.photo holds the path of the picked photo while the upload runs.
            form.photo = file.getAbsolutePath();
            // The multipart field is named "photo".
            MultipartBody.Part photo = MultipartBody.Part.createFormData("photo", file.getName(), RequestBody.create(file, MediaType.get("image/jpeg")));
            // Every other argument is null and the settings map is empty, so this request carries
            // only the photo.
            MainApplication.componentRegistry.get(ApiService.class).updateProfile(photo,
                    null, null, null, null, null, null, null, null, new HashMap<>())
                    .enqueue(new EditProfileCallback(this, loader()));
        }
    }

    public void removePhoto() {
        MainApplication.componentRegistry.get(ApiService.class).deleteProfilePhoto().enqueue(new EditProfileCallback(this, loader()));
    }

    /**
     * Each request shows its own progress dialog that the user cannot cancel, and the dialog is
     * handed to that request's callback.
     */
    private KProgressHUD loader() {
        KProgressHUD loader = new KProgressHUD(requireContext());
        loader.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
        loader.setLabel(getString(R.string.progress_title));
        loader.setCancellable(false);
        loader.show();
        return loader;
    }

    public void save() {
        View view = requireView();
        KProgressHUD loader = loader();
        Map<String, RequestBody> settings = new HashMap<>();
        // redemption_mode is sent only after a choice has been made, but redemption_address is
        // always sent, even when it is empty.
        if (viewModel.redemptionMode != null) {
            settings.put("redemption_mode", text(viewModel.redemptionMode));
        }
        settings.put("redemption_address", text(view, R.id.redemption_address));
        MainApplication.componentRegistry.get(ApiService.class).updateProfile(null,
                text(view, R.id.username), text(form.bio), text(view, R.id.name), text(view, R.id.email),
                text(view, R.id.phone), text(view, R.id.location), null, null, settings)
                .enqueue(new EditProfileResponseCallback(this, loader));
    }

    private static RequestBody text(View view, int id) {
        // A field's text is never null, so an empty field is sent as "" rather than being left
        // out.
        return text(((EditText) view.findViewById(id)).getText().toString());
    }

    /**
     * A null value gives a null part, which is how the fields that are not sent are passed.
     */
    private static RequestBody text(String value) {
        return value == null ? null : RequestBody.create(value, MediaType.get("text/plain"));
    }

    /** A 422's {"errors": {field: [messages]}}: the first message of each field goes to its field. */
    public static void showValidationErrors(EditProfileFragment fragment, JSONObject json) {
        // A body with no "errors" object still posts a map, but an empty one.
        JSONObject errors = json.optJSONObject("errors");
        Map<String, String> messages = new HashMap<>();
        if (errors != null) {
            for (Iterator<String> keys = errors.keys(); keys.hasNext(); ) {
                String key = keys.next();
                JSONArray list = errors.optJSONArray(key);
                // Each field's value may be an array, which yields its first message, or a plain
                // string. For example {"errors":{"username":["taken"],"email":"invalid"}} gives
                // username → taken and email → invalid, and an empty array gives "".
                messages.put(key, list != null ? list.optString(0) : errors.optString(key));
            }
        }
        // postValue lets this be called from a thread other than the main one.
        fragment.viewModel.errors.postValue(messages);
    }

    /** What is sent besides the text fields. */
    public static class ProfileForm {
        /** The picked photo's path while it uploads. */
        public String photo;
        public String bio;
    }

    /**
     * Survives configuration changes, so the form, the errors and the chosen redemption mode
     * outlive rebuilt views.
     */
    public static class EditProfileViewModel extends ViewModel {
        public final ProfileForm form = new ProfileForm();
        public final MutableLiveData<Map<String, String>> errors = new MutableLiveData<>();
        /** Null when gifts are not redeemed. */
        public String redemptionMode;
    }
}
