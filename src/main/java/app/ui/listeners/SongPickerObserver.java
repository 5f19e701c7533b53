package app.ui.listeners;

import androidx.lifecycle.Observer;
import com.allaza.selsarex.activities.SongPickerActivity;

/**
 * Forwards each paged song list emission to the song adapter.
 */
public final class SongPickerObserver implements Observer<Object> {
    public final SongPickerActivity.SongAdapter owner;

    @Override
    public final void onChanged(Object obj) {
        // The emitted value must be a d.y.j_2, or the cast throws.
        this.owner.a_4.d((d.y.j_2) obj);
    }

    public SongPickerObserver(SongPickerActivity.SongAdapter songAdapter) {
        this.owner = songAdapter;
    }
}
