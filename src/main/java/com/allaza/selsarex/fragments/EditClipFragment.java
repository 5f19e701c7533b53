/*
 * Builds a form for a posted clip and keeps what the user enters in a Draft until the header
 * button sends it. onViewCreated wires the fields, requests the clip if the fragment holds none
 * yet, and registers two observers on clip: the first fills the form, and the second then attaches
 * the switch listeners. Text watchers and the Selection spinner listeners write every change into
 * draft, and save() sends that draft with updateClip. The draft and clip fields are shared with
 * listener classes that receive this fragment.
 */
package com.allaza.selsarex.fragments;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;
import androidx.navigation.fragment.NavHostFragment;

import app.main.core.ui.BackClickListener;
import app.network.api.ApiService;
import app.selsarex.ui.listeners.ClipEnabledCheckListener;
import app.selsarex.ui.listeners.ClipFlagCheckListener;
import app.selsarex.ui.listeners.EditClipObserver;

import com.allaza.selsarex.MainApplication;
import com.allaza.selsarex.R;
import com.allaza.selsarex.data.models.Clip;
import com.allaza.selsarex.data.models.Wrappers;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputLayout;
import com.pixplicity.easyprefs.library.Prefs;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Edits a posted clip (argument "clip", its id): the clip is loaded into the form and draft by
 * EditClipObserver, and the header's check button saves the draft with updateClip.
 */
public class EditClipFragment extends Fragment {

    /** What the form holds; it starts equal to the loaded clip. */
    public static class Draft {
        /**
         * ctaLabel is the only LiveData field; Selection posts the chosen code to it and save()
         * reads its current value.
         */
        public String description, language, ctaLink, location;
        public boolean isPrivate, comments, duet;
        public Double latitude, longitude;
        public final MutableLiveData<String> ctaLabel = new MutableLiveData<>();
    }

    /**
     * Public, so that the listener classes constructed with this fragment can read and write them
     * from their own package.
     */
    public final Draft draft = new Draft();
    /**
     * Stays null until getClip answers; save() does nothing while it is null.
     */
    public final MutableLiveData<Clip> clip = new MutableLiveData<>();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_edit_clip, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.header_back).setOnClickListener(new BackClickListener(this));
        ((TextView) view.findViewById(R.id.header_title)).setText(R.string.edit_clip_label);
        view.findViewById(R.id.header_more).setOnClickListener(v -> save());

        TextInputLayout location = view.findViewById(R.id.location);
        TextInputLayout description = view.findViewById(R.id.description);
        TextInputLayout ctaLink = view.findViewById(R.id.cta_link);
        Spinner language = view.findViewById(R.id.language);
        Spinner ctaLabel = view.findViewById(R.id.cta_label);
        // Each codes array runs parallel to the names array shown in its spinner, so a spinner
        // position picks the code at the same index, for example position 2 gives
        // languages.get(2). The two arrays must keep the same length and order.
        List<String> languages = Arrays.asList(getResources().getStringArray(R.array.language_codes));
        List<String> ctaLabels = Arrays.asList(getResources().getStringArray(R.array.cta_label_codes));
        language.setAdapter(ArrayAdapter.createFromResource(requireContext(), R.array.language_names, android.R.layout.simple_spinner_item));
        ctaLabel.setAdapter(ArrayAdapter.createFromResource(requireContext(), R.array.cta_label_names, android.R.layout.simple_spinner_item));
        language.setOnItemSelectedListener(new Selection(languages, false));
        ctaLabel.setOnItemSelectedListener(new Selection(ctaLabels, true));
        SwitchMaterial isPrivate = view.findViewById(R.id.private2);
        SwitchMaterial comments = view.findViewById(R.id.comments);
        SwitchMaterial duet = view.findViewById(R.id.duet);
        // Resource flags hide the duet switch and the location field without removing them from
        // the draft.
        duet.setVisibility(getResources().getBoolean(R.bool.duet_enabled) ? View.VISIBLE : View.GONE);
        location.setVisibility(getResources().getBoolean(R.bool.locations_enabled) ? View.VISIBLE : View.GONE);
        // The call-to-action section appears only when the stored "business_user" flag is true,
        // and it defaults to hidden.
        view.findViewById(R.id.cta).setVisibility(Prefs.getBoolean("business_user", false) ? View.VISIBLE : View.GONE);

        // Registered before the observer below, because LiveData notifies observers in the order
        // they were added, so the form is filled before the switch listeners exist.
        clip.observe(getViewLifecycleOwner(), new EditClipObserver(this, location, description, language, languages,
                isPrivate, comments, duet, ctaLabel, ctaLabels, ctaLink));
        // Listeners go on after the clip is shown, so that filling the form only writes the draft.
        clip.observe(getViewLifecycleOwner(), loaded -> {
            // Each new clip value attaches fresh listeners, and each one replaces the last because
            // a switch holds a single checked-change listener.
            isPrivate.setOnCheckedChangeListener(new ClipFlagCheckListener(this));
            comments.setOnCheckedChangeListener(new ClipEnabledCheckListener(this));
            duet.setOnCheckedChangeListener((button, checked) -> draft.duet = checked);
        });
        // The text watchers go on at once, unlike the switch listeners, so text that the observer
        // puts into these fields also reaches the draft through them.
        watch(description, text -> draft.description = text);
        watch(ctaLink, text -> draft.ctaLink = text);
        // Clearing the location drops its coordinates.
        watch(location, text -> {
            draft.location = text;
            // TextUtils.isEmpty covers both null and "", so either one clears the coordinates.
            if (TextUtils.isEmpty(text)) {
                draft.latitude = null;
                draft.longitude = null;
            }
        });

        // The fragment instance keeps clip when only its view is rebuilt, as on a return from the
        // back stack; the observers then get the kept value again, and no new request is made.
        if (clip.getValue() == null) {
            MainApplication.componentRegistry.get(ApiService.class).getClip(requireArguments().getInt("clip")).enqueue(new Callback<Wrappers.Single<Clip>>() {
                @Override
                public void onResponse(Call<Wrappers.Single<Clip>> call, Response<Wrappers.Single<Clip>> response) {
                    // A refused answer or a network failure leaves clip null, so the form stays
                    // empty and save() does nothing.
                    if (response.isSuccessful()) {
                        clip.setValue(response.body().data);
                    }
                }

                @Override
                public void onFailure(Call<Wrappers.Single<Clip>> call, Throwable t) {
                }
            });
        }
    }

    private interface TextSink {
        void take(String text);
    }

    /**
     * Only afterTextChanged is used, and it hands on the whole current text after each edit, not
     * just the part that changed.
     */
    private void watch(TextInputLayout field, TextSink sink) {
        field.getEditText().addTextChangedListener(new android.text.TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                sink.take(s.toString());
            }
        });
    }

    /** A spinner's choice written to the draft's language or call-to-action label. */
    private final class Selection implements AdapterView.OnItemSelectedListener {
        private final List<String> codes;
        private final boolean cta;

        Selection(List<String> codes, boolean cta) {
            this.codes = codes;
            this.cta = cta;
        }

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // A spinner also reports its first selection when it is laid out, so both draft values
            // are filled even if the user never touches the spinner.
            if (cta) {
                draft.ctaLabel.postValue(codes.get(position));
            } else {
                draft.language = codes.get(position);
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    }

    /** Sends the draft; a saved clip closes the screen, a refused one shows the first error. */
    public void save() {
        // Without a loaded clip there is no id to update, so the button does nothing.
        Clip loaded = clip.getValue();
        if (loaded == null) {
            return;
        }
        // The three flags go to the server as 1 or 0.
        MainApplication.componentRegistry.get(ApiService.class).updateClip(loaded.id, draft.description, draft.language,
                draft.isPrivate ? 1 : 0, draft.comments ? 1 : 0, draft.duet ? 1 : 0, draft.ctaLabel.getValue(), draft.ctaLink,
                draft.location, draft.latitude, draft.longitude).enqueue(new Callback<Wrappers.Single<Clip>>() {
            @Override
            public void onResponse(Call<Wrappers.Single<Clip>> call, Response<Wrappers.Single<Clip>> response) {
                // The user may leave before the answer arrives; once the fragment is detached,
                // requireContext would throw.
                if (!isAdded()) {
                    return;
                }
                if (response.isSuccessful()) {
                    Toast.makeText(requireContext(), R.string.edit_clip_done, Toast.LENGTH_SHORT).show();
                    NavHostFragment.findNavController(EditClipFragment.this).popBackStack();
                } else {
                    Toast.makeText(requireContext(), firstError(response), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<Wrappers.Single<Clip>> call, Throwable t) {
                if (isAdded()) {
                    Toast.makeText(requireContext(), R.string.upload_failed, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Reads the first message of the first field in a body shaped like {"errors": {field:
     * [messages]}}; for example {"errors":{"description":["Too long"]}} gives "Too long". If the
     * body does not parse, has no "errors" object, or that object is empty (keys().next() then
     * throws), the generic upload_failed text is returned instead.
     */
    private String firstError(Response<?> response) {
        try {
            JSONObject errors = new JSONObject(response.errorBody().string()).getJSONObject("errors");
            return errors.getJSONArray(errors.keys().next()).getString(0);
        } catch (Exception e) {
            return getString(R.string.upload_failed);
        }
    }
}
