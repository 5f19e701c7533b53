package app.ui.listeners;

import androidx.lifecycle.Observer;
import androidx.paging.PagedList;
import com.allaza.selsarex.activities.SongPickerActivity;

/**
 * Forwards each paged song list emission to the song adapter.
 */
public final class SongPickerObserver implements Observer<Object> {
    public final SongPickerActivity.SongAdapter owner;

    @Override
    public final void onChanged(Object value) {
        // The emitted value must be a PagedList, or the cast throws.
        this.owner.submitList((PagedList) value);
    }

    public SongPickerObserver(SongPickerActivity.SongAdapter songAdapter) {
        this.owner = songAdapter;
    }
}
