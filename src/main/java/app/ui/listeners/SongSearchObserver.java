package app.ui.listeners;

import androidx.lifecycle.Observer;
import androidx.paging.PagedList;
import com.allaza.selsarex.activities.SongPickerActivity;

/**
 * Passes each emitted value, cast to a PagedList, to the adapter.
 */
public final class SongSearchObserver implements Observer<Object> {
    public final SongPickerActivity.SectionAdapter adapter;

    public SongSearchObserver(SongPickerActivity.SectionAdapter adapter) { this.adapter = adapter; }

    @Override
    public final void onChanged(Object value) {
        this.adapter.submitList((PagedList) value);
    }
}
