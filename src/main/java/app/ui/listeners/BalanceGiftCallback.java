/*
 * Handles the Retrofit reply to a gift request made from MainActivity, closing the progress HUD
 * the caller showed and reporting the outcome by toast. A successful reply empties the view
 * model's cart, zeroes its balance and invalidates the paged list's data source so the paging
 * library builds a fresh one. A 422 reply while the activity is resumed shows the first item error
 * from the JSON error body. Any other reply, and a transport failure, shows a fixed error message
 * instead.
 */
package app.ui.listeners;

import android.widget.Toast;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.paging.DataSource;

import app.selsarex.ui.sources.ItemDataSource;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.allaza.selsarex.R;
import com.allaza.selsarex.activities.MainActivity;
import com.allaza.selsarex.data.models.Balance;
import com.allaza.selsarex.data.models.Wrappers;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BalanceGiftCallback implements Callback<Wrappers.Single<Balance>> {
    public final MainActivity activity;
    public final KProgressHUD progressDialog;

    public BalanceGiftCallback(
            final MainActivity activity,
            final KProgressHUD progressDialog
    ) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    /**
     * dismiss() runs on the progress dialog for every response, before any branch.
     */
    @Override
    public void onResponse(final Call<Wrappers.Single<Balance>> call, final Response<Wrappers.Single<Balance>> response) {
        // A null response yields -1, which matches no status check, so it ends at the generic
        // error toast.
        final int statusCode = response != null ? response.raw().code() : -1;

        progressDialog.dismiss();

        if (response != null && response.isSuccessful()) {
            // On success the gifts and balance are reset, and the list's data source, when
            // present, is invalidated.
            activity.viewModel.cart.clear();
            activity.viewModel.balance.setValue(0);

            final DataSource dataSource = (ItemDataSource) activity.viewModel.holder.liveData.getValue();
            if (dataSource != null) {
                dataSource.invalidate();
            }

            Toast.makeText(activity, R.string.gift_sent_message, Toast.LENGTH_SHORT).show();
        } else {
            // The 422 branch also needs the activity to be at least RESUMED; a 422 that arrives
            // while paused or stopped fails this test and falls through to the generic toast.
            if (statusCode == 422
                    && ((LifecycleRegistry) activity.getLifecycle()).getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                try {
                    // Expected body shape: {"errors": {"items": ["Item sold out"]}} shows "Item
                    // sold out". Only index 0 of items is used, and a body without errors or items
                    // shows nothing.
                    final String string = response.errorBody().string();
                    final JSONObject json = new JSONObject(string);
                    if (json.has("errors")) {
                        final JSONObject errors = json.getJSONObject("errors");
                        if (errors.has("items")) {
                            final JSONArray itemErrors = errors.getJSONArray("items");
                            Toast.makeText(activity, itemErrors.getString(0), Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (final Exception e) {
                    // An unreadable error body shows no message.
                }
                // Returning here keeps the generic toast from following a 422, even when no item
                // message was found or parsing threw.
                return;
            }
            Toast.makeText(activity, R.string.error_unknown, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(final Call<Wrappers.Single<Balance>> call, final Throwable t) {
        progressDialog.dismiss();
        // With no reply at all, the connectivity message is shown rather than the generic one.
        Toast.makeText(activity, R.string.error_internet, Toast.LENGTH_SHORT).show();
    }
}
