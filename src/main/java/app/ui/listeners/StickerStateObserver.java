package app.ui.listeners;

import android.view.View;

import com.allaza.selsarex.activities.StickerPickerActivity;

import app.filters.LoadState;

import java.util.List;

/**
 * Switches between loading and empty views as sticker loading state changes.
 */
public final class StickerStateObserver implements d.r.u {
    public final StickerPickerActivity activity;
    public final View emptyView;
    public final View loadingView;

    public StickerStateObserver(StickerPickerActivity a, View e, View l) { this.activity = a; this.emptyView = e; this.loadingView = l; }

    @Override
    public final void onChanged(Object obj) {
        StickerPickerActivity a = this.activity;
        View e = this.emptyView;
        View l = this.loadingView;
        LoadState state = (LoadState) obj;
        // Sections are read at the moment the state changes, not observed separately.
        List sections = a.viewModel.sections.getValue();
        boolean bool = state == LoadState.LOADING ? true : false;
        if (bool) {
            // While loading, the empty view is hidden even if there are no sections.
            e.setVisibility(View.GONE);
        }
        else {
            // A null list counts as empty, so the empty view becomes VISIBLE.
            boolean isNonEmpty = sections != null ? !sections.isEmpty() : false;
            e.setVisibility(isNonEmpty ? 8 : 0);
        }
        l.setVisibility(bool ? 0 : 8);
    }
}
