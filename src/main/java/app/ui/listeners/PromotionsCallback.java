/*
 * Handles the Retrofit reply listing promotions for MainActivity. A successful reply stores the
 * current time under "promotions_seen_until" in prefs, then shows the returned promotions in a
 * PromotionsDialog when there are any and the activity is resumed. Unsuccessful replies and
 * transport failures do nothing.
 */
package app.ui.listeners;

import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;

import app.selsarex.ui.listeners.PromotionsDialog;

import com.allaza.selsarex.activities.MainActivity;
import com.allaza.selsarex.data.models.Promotion;
import com.allaza.selsarex.data.models.Wrappers;
import com.pixplicity.easyprefs.library.Prefs;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PromotionsCallback implements Callback<Wrappers.Paginated<Promotion>> {
    public final MainActivity activity;

    public PromotionsCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(
            final Call<Wrappers.Paginated<Promotion>> call,
            final Response<Wrappers.Paginated<Promotion>> response
    ) {
        final int statusCode = response != null ? response.raw().code() : -1;
        if (response != null && response.isSuccessful()) {

            // Saved before the list and lifecycle checks, so it is updated even when no dialog
            // appears.
            Prefs.putLong("promotions_seen_until", System.currentTimeMillis());

            final List<Promotion> promotions = response.body().data;

            if (!promotions.isEmpty()) {
                // Showing the dialog only while RESUMED avoids committing a fragment transaction
                // after the activity has saved its state, which FragmentManager rejects.
                if (!((LifecycleRegistry) activity.getLifecycle()).getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                    return;
                }

                final Bundle arguments = new Bundle();
                // putParcelableArrayList needs an ArrayList of Parcelable items, so the list is
                // copied into one.
                arguments.putParcelableArrayList("promotions", new ArrayList<>(promotions));
                final PromotionsDialog fragment = new PromotionsDialog();
                fragment.setArguments(arguments);
                fragment.show(activity.getSupportFragmentManager(), null);
            }
        }
    }

    @Override
    public void onFailure(final Call<Wrappers.Paginated<Promotion>> call, final Throwable t) {
    }
}
