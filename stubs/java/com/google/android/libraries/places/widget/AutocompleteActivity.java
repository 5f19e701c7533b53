package com.google.android.libraries.places.widget;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.libraries.places.api.model.Place;

/**
 * Stand-in for the Places SDK's search screen, which can't be reached here: it picks the place it
 * was told of (tell) and hands it back as Autocomplete.getPlaceFromIntent reads it. Without a
 * place it is cancelled, as when the user leaves the search.
 */
public class AutocompleteActivity extends Activity {
    private static Place place;

    /** The place the user picks; null for none. */
    public static void tell(Place place) {
        AutocompleteActivity.place = place;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (place == null) {
            setResult(RESULT_CANCELED);
        } else {
            // Every field returns, asked for or not, unlike the SDK.
            setResult(RESULT_OK, new Intent().putExtra("place_id", place.getId()).putExtra("place_name", place.getName())
                    .putExtra("place_latitude", place.getLatLng().latitude).putExtra("place_longitude", place.getLatLng().longitude));
        }
        finish();
    }
}
