/*
 * Starts place selection from the upload form. The Places autocomplete screen returns its result
 * to the hosting activity, so the request code used here must match the code the activity's result
 * handler checks.
 */
package app.main.core.activities;

import android.content.Intent;
import android.view.View;

import com.allaza.selsarex.activities.UploadActivity;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.Autocomplete;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;

import java.util.Arrays;
import java.util.List;

/**
 * Opens the place search; UploadActivity.onActivityResult takes the picked place (request 60605).
 */
public final class LocationPickClickListener implements View.OnClickListener {
    public final UploadActivity activity;

    public LocationPickClickListener(UploadActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Only the id, name and coordinates are requested. Any other Place field is not filled on
        // the returned place.
        List<Place.Field> fields = Arrays.asList(Place.Field.ID, Place.Field.NAME, Place.Field.LAT_LNG);
        // OVERLAY shows the search over the current screen instead of as a full-screen page.
        Intent intent = new Autocomplete.IntentBuilder(AutocompleteActivityMode.OVERLAY, fields).build(activity);
        activity.startActivityForResult(intent, 60605);
    }
}
