package app.shared.core.screens;

import app.filters.LoadState;

import com.allaza.selsarex.activities.StickerPickerActivity;
import com.allaza.selsarex.data.models.StickerSection;
import com.allaza.selsarex.data.models.Wrappers;

/**
 * Fills the sticker picker's sections from the first page and moves its load state out of LOADING.
 */
public final class StickerSectionsCallback implements s.f_2<Wrappers.Paginated<StickerSection>> {
    public final StickerPickerActivity activity;

    public StickerSectionsCallback(StickerPickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void b(s.d_2<Wrappers.Paginated<StickerSection>> call, s.a0<Wrappers.Paginated<StickerSection>> response) {
        if (response.a() && response.b != null) {
            activity.viewModel.sections.setValue(response.b.data);
            activity.viewModel.loadState.setValue(LoadState.LOADED);
        } else {
            activity.viewModel.loadState.setValue(LoadState.ERROR);
        }
    }

    @Override
    public void a(s.d_2<Wrappers.Paginated<StickerSection>> call, Throwable t) {
        activity.viewModel.loadState.setValue(LoadState.ERROR);
    }
}
