/*
 * Observer typed as Object that casts each value to a PagedList of stickers and submits it to the
 * sticker adapter.
 */
package app.selsarex.ui.listeners;

import androidx.lifecycle.Observer;
import androidx.paging.PagedList;
import com.allaza.selsarex.data.models.Sticker;

/** Hands each new page list of stickers to the grid. */
public final class StickerListObserver implements Observer<Object> {
    public final StickerPickerFragment.StickerAdapter adapter;

    public StickerListObserver(StickerPickerFragment.StickerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onChanged(Object list) {
        // A value that is not a PagedList throws ClassCastException here; the element type is not
        // checked.
        adapter.submitList((PagedList<Sticker>) list);
    }
}
