/*
 * Screen where a video is prepared for upload, either fresh from the intent's "video" and
 * "song_id" extras or resumed from a Draft parcel under "draft". onCreate reads that source,
 * copies a draft's values into a retained UploadViewModel once, then fills each widget from the
 * view model before attaching its listener; the listeners are handed the activity itself. Text
 * fields feed RxBinding observers whose subscriptions are collected and disposed in onDestroy,
 * which also deletes a fresh recording when the screen finishes. A place picked in another
 * activity comes back through onActivityResult into the same view model.
 */
package com.allaza.selsarex.activities;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.Autocomplete;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputLayout;
import com.allaza.selsarex.R;
import com.allaza.selsarex.data.entities.Draft;

import app.main.core.activities.CloseClickListener;
import app.ui.listeners.UploadCommentsCheckedListener;
import app.main.core.activities.CtaLabelObserver;
import app.main.core.activities.CtaLinkTextConsumer;
import app.main.core.activities.DeleteDraftClickListener;
import app.ui.listeners.UploadDescriptionObserver;
import app.main.core.activities.DuetCheckedListener;
import app.main.core.activities.LocationPickClickListener;
import app.ui.listeners.UploadEmptyLocationObserver;
import app.ui.listeners.UploadPrivacyCheckedListener;
import app.main.core.activities.SubmitClickListener;
import app.ui.listeners.UploadPreviewClickListener;
import app.main.core.text.TextSpanHelper;
import app.util.AppUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.os.ConfigurationCompat;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.pixplicity.easyprefs.library.Prefs;
import com.jakewharton.rxbinding4.InitialValueObservable;
import com.jakewharton.rxbinding4.widget.TextViewAfterTextChangeEvent;

import io.reactivex.rxjava3.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class UploadActivity extends AppCompatActivity {

    public static final int DEFAULT_FLAGS = 0;

    /**
     * Survives configuration changes through ViewModelProvider, unlike the plain fields below,
     * which onCreate sets again from the intent or draft each time.
     */
    public UploadViewModel viewModel;

    /**
     * Non-null only when the screen was opened on a saved draft; this turns the header button into
     * delete, makes the draft the source of initial values and stops onDestroy from removing the
     * video.
     */
    public Draft draft;

    /**
     * -1 when neither the draft nor the intent supplies a song.
     */
    public int songId;

    /**
     * Its frame at three seconds becomes the thumbnail, and for a fresh recording the file is
     * deleted when the screen finishes.
     */
    public String videoPath;

    /**
     * Every text-change subscription made in onCreate is added here so onDestroy can dispose all
     * of them.
     */
    public final List<Disposable> disposables = new ArrayList<>();

    /**
     * Read only by onDestroy; while true, a fresh recording's file is deleted once the screen
     * finishes.
     */
    public boolean shouldDeleteVideo = true;

    /**
     * Defaults are public, with comments and duets allowed and no description, language, link or
     * place.
     */
    public static class UploadViewModel extends ViewModel {

        public String description = null;

        public String language = null;

        public boolean isPrivate = false;

        public boolean hasComments = true;

        public boolean allowDuet = true;

        /**
         * LiveData, unlike the other fields, so the link field can follow the chosen label; the
         * label spinner posts each choice here.
         */
        public MutableLiveData<String> ctaLabel = new MutableLiveData<>();

        public String ctaLink = null;

        public String locationName;

        /**
         * Null until a place is picked or a draft supplies one; set together with longitude.
         */
        public Double latitude;

        public Double longitude;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_upload);

        // A missing extra yields null, which selects the fresh-recording path throughout.
        draft = getIntent().getParcelableExtra("draft");
        if (draft != null) {
            ((ImageButton) findViewById(R.id.header_back)).setImageResource(R.drawable.ic_baseline_delete_forever_24);
            ((ImageButton) findViewById(R.id.header_back)).setOnClickListener(new DeleteDraftClickListener(this));
        } else {
            ((ImageButton) findViewById(R.id.header_back)).setImageResource(R.drawable.ic_baseline_close_24);
            ((ImageButton) findViewById(R.id.header_back)).setOnClickListener(new CloseClickListener(this));
        }
        ((TextView) findViewById(R.id.header_title)).setText(R.string.upload_label);

        // The header's right-hand button acts as submit.
        ImageButton save = findViewById(R.id.header_more);
        save.setImageResource(R.drawable.ic_baseline_check_24);
        save.setOnClickListener(new SubmitClickListener(this));

        viewModel = new ViewModelProvider(this).get(UploadViewModel.class);

        if (draft != null) {
            // A draft with no song maps to -1, the same value a missing intent extra gives.
            songId = draft.songId != null ? draft.songId : -1;

            videoPath = draft.video;
            // Only into a new view model: one retained over a configuration change holds the
            // user's edits, and its language is never null once the screen has started.
            if (viewModel.language == null) {
                viewModel.description = draft.description;
                viewModel.language = draft.language;
                viewModel.isPrivate = draft.isPrivate;
                viewModel.hasComments = draft.hasComments;
                viewModel.allowDuet = draft.allowDuet;
                viewModel.ctaLabel.setValue(draft.ctaLabel);
                viewModel.ctaLink = draft.ctaLink;
                viewModel.locationName = draft.location;
                viewModel.latitude = draft.latitude;
                viewModel.longitude = draft.longitude;
            }
        } else {
            songId = getIntent().getIntExtra("song_id", -1);
            videoPath = getIntent().getStringExtra("video");
        }

        // Three seconds converts to 3,000,000 microseconds, the frame time passed in.
        Bitmap thumb = AppUtils.getVideoFrameAt(videoPath, TimeUnit.SECONDS.toMicros(3));

        ImageView thumbnail = findViewById(R.id.thumbnail);
        thumbnail.setImageBitmap(thumb);
        thumbnail.setOnClickListener(new UploadPreviewClickListener(this));

        TextInputLayout location = findViewById(R.id.location);
        // The text is set before subscribing, and skipInitialValue drops the value emitted on
        // subscription, so only edits after setup reach the observer.
        location.getEditText().setText(viewModel.locationName);
        InitialValueObservable<TextViewAfterTextChangeEvent> locationObservable = AppUtils.afterTextChangeEvents(location.getEditText());
        Disposable locationDisposable = locationObservable.skipInitialValue().subscribe(new UploadEmptyLocationObserver(this));
        disposables.add(locationDisposable);
        // Only hidden when locations are off; the picker listener below is still attached.
        if (!getResources().getBoolean(R.bool.locations_enabled)) {
            location.setVisibility(View.GONE);
        }
        location.setEndIconOnClickListener(new LocationPickClickListener(this));

        TextInputLayout description = findViewById(R.id.description);
        description.getEditText().setText(viewModel.description);
        InitialValueObservable<TextViewAfterTextChangeEvent> descriptionObservable = AppUtils.afterTextChangeEvents(description.getEditText());
        Disposable descDisposable = descriptionObservable.skipInitialValue().subscribe(new UploadDescriptionObserver(this));
        disposables.add(descDisposable);

        // Display names come from language_names and stored codes from language_codes at the same
        // positions, so both arrays must keep the same order and length.
        ArrayAdapter<CharSequence> languageAdapter = ArrayAdapter.createFromResource(this, R.array.language_names, android.R.layout.simple_spinner_item);
        languageAdapter.setDropDownViewResource (android.R.layout.simple_spinner_dropdown_item);

        Spinner language = findViewById(R.id.language);
        language.setAdapter(languageAdapter);
        final List<String> languageCodes = Arrays.asList(getResources().getStringArray(R.array.language_codes));
        language.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Fires for user choices and for the setSelection call below, keeping
                // viewModel.language equal to the entry shown.
                viewModel.language = languageCodes.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) { }
        });
        if (TextUtils.isEmpty(viewModel.language)) {
            // Check if system language is available
            String lang = ConfigurationCompat.getLocales(Resources.getSystem().getConfiguration()).get(0).getISO3Language();
            if (languageCodes.contains(lang)) {
                viewModel.language = lang;
            } else {
                viewModel.language = languageCodes.get(0);
            }
        }
        // Runs after the default is settled, so the spinner shows the stored or defaulted code.
        language.setSelection(languageCodes.indexOf(viewModel.language));

        SwitchMaterial isPrivate = findViewById(R.id.private2);
        // Each switch gets its stored value before its listener is attached, so restoring it does
        // not trigger the listener.
        isPrivate.setChecked(viewModel.isPrivate);
        isPrivate.setOnCheckedChangeListener(new UploadPrivacyCheckedListener(this));

        SwitchMaterial allowComments = findViewById(R.id.comments);
        allowComments.setChecked(viewModel.hasComments);
        allowComments.setOnCheckedChangeListener(new UploadCommentsCheckedListener(this));

        SwitchMaterial allowDuet = findViewById(R.id.duet);
        allowDuet.setChecked(viewModel.allowDuet);
        allowDuet.setOnCheckedChangeListener(new DuetCheckedListener(this));
        allowDuet.setVisibility(getResources().getBoolean(R.bool.duet_enabled) ? View.VISIBLE : View.GONE);

        ArrayAdapter<CharSequence> ctaLabelAdapter = ArrayAdapter.createFromResource(this, R.array.cta_label_names, android.R.layout.simple_spinner_item);
        ctaLabelAdapter.setDropDownViewResource (android.R.layout.simple_spinner_dropdown_item);

        Spinner ctaLabel = findViewById(R.id.cta_label);
        ctaLabel.setAdapter(ctaLabelAdapter);
        final List<String> ctaLabelCodes = Arrays.asList(getResources().getStringArray(R.array.cta_label_codes));
        ctaLabel.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // postValue delivers on a later main-thread pass rather than at once, so the
                // label's observers see the code after this callback returns.
                viewModel.ctaLabel.postValue(ctaLabelCodes.get(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) { }
        });
        // Picks the stored label code, whose position in cta_label_codes matches its name in
        // cta_label_names.
        ctaLabel.setSelection(ctaLabelCodes.indexOf(viewModel.ctaLabel.getValue()));

        TextInputLayout ctaLink = findViewById(R.id.cta_link);
        ctaLink.getEditText().setText(viewModel.ctaLink);
        InitialValueObservable<TextViewAfterTextChangeEvent> ctaLinkObservable = AppUtils.afterTextChangeEvents(ctaLink.getEditText());
        Disposable ctaLinkDisposable = ctaLinkObservable.skipInitialValue().subscribe(new CtaLinkTextConsumer(this));
        disposables.add(ctaLinkDisposable);
        // Observed with this activity as lifecycle owner, so label values reach the link field
        // only while the screen is at least started, and observation ends at destruction.
        viewModel.ctaLabel.observe(this, new CtaLabelObserver(ctaLink));

        EditText descriptionText = description.getEditText();
        TextSpanHelper.apply(descriptionText, viewModel.description, null);

        // Hashtag and mention suggestions are attached only when the resource flag enables them.
        if (getResources().getBoolean(R.bool.autocomplete_enabled)) {
            AppUtils.setupHashtagAutocomplete(this, descriptionText);
            AppUtils.setupMentionAutocomplete(this, descriptionText);
        }

        // Defaults to false, so the call-to-action section stays hidden unless the preference was
        // stored as true.
        boolean isBusinessUser = Prefs.getBoolean("business_user", false);
        findViewById(R.id.cta).setVisibility(isBusinessUser ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result for request code 60605 is handled; every result still goes on
        // to super.
        if (requestCode == 60605 && resultCode == RESULT_OK) {
            Place place = Autocomplete.getPlaceFromIntent(data);
            place.getId();
            // Name and coordinates come from the same Place, so these three view-model fields
            // change together here.
            viewModel.locationName = place.getName();
            viewModel.latitude = place.getLatLng().latitude;
            viewModel.longitude = place.getLatLng().longitude;
            TextInputLayout location = findViewById(R.id.location);
            // Writing the name counts as a text change after setup, so it also reaches the
            // location observer subscribed in onCreate.
            location.getEditText().setText(viewModel.locationName);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // Wrapping the base context here, before onCreate, means every resource read in this
        // activity goes through the context returned by AppUtils.createLocalizedContext.
        super.attachBaseContext(AppUtils.createLocalizedContext(newBase));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Disposing ends each text subscription when the activity is destroyed; clearing leaves
        // nothing for a later pass.
        for (Disposable disp : disposables) {
            disp.dispose();
        }
        disposables.clear();

        // Only a fresh recording is removed, and only when the screen finishes, not when it is
        // recreated, as on a configuration change; a draft's video stays with the draft. A failed
        // delete is logged, not thrown.
        if (shouldDeleteVideo && draft == null && isFinishing()) {
            File videoFile = new File(videoPath);
            if (!videoFile.delete()) {
                Log.e("UploadActivity", "Could not delete input video: " + videoFile);
            }
        }
    }
}
