package app.ui.listeners;

import com.allaza.selsarex.activities.SongPickerActivity;

/**
 * Passes each emitted value, cast to d.y.j_2, to the adapter's a_4.
 */
public final class SongSearchObserver implements d.r.u {
    public final SongPickerActivity.SectionAdapter adapter;

    public SongSearchObserver(SongPickerActivity.SectionAdapter adapter) { this.adapter = adapter; }

    @Override
    public final void onChanged(Object obj) {
        this.adapter.a_4.d((d.y.j_2) obj);
    }
}
