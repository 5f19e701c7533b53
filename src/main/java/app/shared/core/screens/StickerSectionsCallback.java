/*
 * A Retrofit callback that writes straight into the activity's viewModel LiveData with setValue,
 * so its methods must run on the main thread. Each path through it leaves loadState at LOADED or
 * ERROR.
 */
package app.shared.core.screens;

import app.filters.LoadState;

import com.allaza.selsarex.activities.StickerPickerActivity;
import com.allaza.selsarex.data.models.StickerSection;
import com.allaza.selsarex.data.models.Wrappers;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fills the sticker picker's sections from the first page and moves its load state out of LOADING.
 */
public final class StickerSectionsCallback implements Callback<Wrappers.Paginated<StickerSection>> {
    public final StickerPickerActivity activity;

    public StickerSectionsCallback(StickerPickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<Wrappers.Paginated<StickerSection>> call, Response<Wrappers.Paginated<StickerSection>> response) {
        // A success status with a null body counts as an error, like a non-2xx reply. sections is
        // set before loadState, and setValue notifies observers at once, so an observer reacting
        // to LOADED already finds the sections in place.
        if (response.isSuccessful() && response.body() != null) {
            activity.viewModel.sections.setValue(response.body().data);
            activity.viewModel.loadState.setValue(LoadState.LOADED);
        } else {
            activity.viewModel.loadState.setValue(LoadState.ERROR);
        }
    }

    @Override
    public void onFailure(Call<Wrappers.Paginated<StickerSection>> call, Throwable t) {
        // Network and conversion failures also end in ERROR.
        activity.viewModel.loadState.setValue(LoadState.ERROR);
    }
}
