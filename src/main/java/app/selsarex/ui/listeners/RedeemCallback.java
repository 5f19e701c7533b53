/*
 * Retrofit callback for a gift redemption request that dismisses the progress HUD and then reports
 * the outcome. Success posts a RedemptionSubmittedEvent on the default EventBus before checking
 * the fragment, so subscribers hear of it even when the fragment is gone, and then shows a
 * confirmation toast. Failures show the server's message for a validation reply and the unknown
 * error toast otherwise. A network failure shows the internet error toast.
 */
package app.selsarex.ui.listeners;

import android.widget.Toast;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.allaza.selsarex.R;
import com.allaza.selsarex.data.models.Gift;
import com.allaza.selsarex.data.models.Wrappers;

import org.json.JSONArray;
import org.json.JSONObject;

import app.selsarex.ui.events.RedemptionSubmittedEvent;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RedeemCallback implements Callback<Wrappers.Paginated<Gift>> {
    public final GiftListFragment fragment;
    public final KProgressHUD loader;

    public RedeemCallback(final GiftListFragment fragment, final KProgressHUD loader) {
        this.fragment = fragment;
        this.loader = loader;
    }

    @Override
    public void onResponse(final Call<Wrappers.Paginated<Gift>> call, final Response<Wrappers.Paginated<Gift>> response) {
        // A null response is mapped to code -1, so it can never match the 422 case below.
        final int code = (response != null) ? response.code() : -1;
        this.loader.dismiss();
        if (response != null && response.isSuccessful()) {
            org.greenrobot.eventbus.EventBus.getDefault().post(new RedemptionSubmittedEvent());
            if (!this.fragment.isAdded()) {
                return;
            }
            Toast.makeText(this.fragment.requireContext(), R.string.message_redemption_submitted, Toast.LENGTH_SHORT).show();
        } else {
            // A 422 body like {"errors":{"items":["Out of stock"]}} shows the first item message.
            // Any other body, or one that can't be read, gets the generic toast below.
            if (code == 422 && this.fragment.isAdded()) {
                try {
                    final String errorBody = response.errorBody().string();
                    final JSONObject jsonObject = new JSONObject(errorBody);
                    // Only errors.items is checked, and only its first entry is shown; other keys
                    // under errors are ignored.
                    if (jsonObject.has("errors")) {
                        final JSONObject errors = jsonObject.getJSONObject("errors");
                        if (errors.has("items")) {
                            final JSONArray itemsErrors = errors.getJSONArray("items");
                            Toast.makeText(this.fragment.requireContext(), itemsErrors.getString(0), Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                } catch (Exception exception) {
                }
            }
            // The detached check is repeated here because the 422 path may be skipped or may fall
            // through without returning.
            if (!this.fragment.isAdded()) {
                return;
            }
            Toast.makeText(this.fragment.requireContext(), R.string.error_unknown, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(final Call<Wrappers.Paginated<Gift>> call, final Throwable t) {
        this.loader.dismiss();
        if (this.fragment.isAdded()) {
            Toast.makeText(this.fragment.requireContext(), R.string.error_internet, Toast.LENGTH_SHORT).show();
        }
    }
}
