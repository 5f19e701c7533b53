/*
 * Updates the sticker picker's empty and loading views on each LoadState change, reading the
 * current sections from the activity's view model.
 */
package app.ui.listeners;

import android.view.View;
import androidx.lifecycle.Observer;

import com.allaza.selsarex.activities.StickerPickerActivity;

import app.filters.LoadState;

import java.util.List;

public final class StickerStateObserver implements Observer<Object> {
    public final StickerPickerActivity activity;
    public final View emptyView;
    public final View loadingView;

    public StickerStateObserver(StickerPickerActivity activity, View emptyView, View loadingView) { this.activity = activity; this.emptyView = emptyView; this.loadingView = loadingView; }

    @Override
    public final void onChanged(Object value) {
        LoadState state = (LoadState) value;
        List sections = activity.viewModel.sections.getValue();
        boolean loading = state == LoadState.LOADING;
        if (loading) {
            emptyView.setVisibility(View.GONE);
        }
        else {
            // A null or empty sections list counts as empty; for example, a non-LOADING state with
            // no sections shows the empty view and hides the loading view.
            boolean isNonEmpty = sections != null ? !sections.isEmpty() : false;
            emptyView.setVisibility(isNonEmpty ? View.GONE : View.VISIBLE);
        }
        loadingView.setVisibility(loading ? View.VISIBLE : View.GONE);
    }
}
