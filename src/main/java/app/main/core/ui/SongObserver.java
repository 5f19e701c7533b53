/*
 * Fills the song header of a clip grid each time the grid's song LiveData changes. A null song
 * hides the header; otherwise cover, title and an info line are set, and the record view gets a
 * ClipDownloadClickListener for this song.
 */
package app.main.core.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.allaza.selsarex.R;
import com.allaza.selsarex.data.models.Song;
import com.allaza.selsarex.fragments.ClipGridFragment;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * The header of a song's clip grid: cover, title and "album | artist | Ns" as the song picker
 * shows them; the header stays hidden without a song.
 */
public final class SongObserver implements Observer<Song> {
    public final ClipGridFragment fragment;
    public final View songView;
    public final SimpleDraweeView icon;
    public final TextView title;
    public final TextView info;
    public final View record;
    public final View details;

    public SongObserver(ClipGridFragment fragment, View songView, SimpleDraweeView icon, TextView title,
                        TextView info, View record, View details) {
        this.fragment = fragment;
        this.songView = songView;
        this.icon = icon;
        this.title = title;
        this.info = info;
        this.record = record;
        this.details = details;
    }

    @Override
    public void onChanged(Song song) {
        songView.setVisibility(song == null ? View.GONE : View.VISIBLE);
        if (song == null) {
            return;
        }
        // A null or empty cover falls back to the bundled placeholder image.
        if (TextUtils.isEmpty(song.cover)) {
            icon.setActualImageResource(R.drawable.placeholder_image);
        } else {
            icon.setImageURI(song.cover);
        }
        title.setText(song.title);
        // Album and artist join only when not empty, and the duration is always last: album "A",
        // artist "B", duration 42 gives "A | B | 42s"; with neither it is "42s".
        List<String> parts = new ArrayList<>();
        if (!TextUtils.isEmpty(song.album)) {
            parts.add(song.album);
        }
        if (!TextUtils.isEmpty(song.artist)) {
            parts.add(song.artist);
        }
        parts.add(song.duration + "s");
        info.setText(TextUtils.join(" | ", parts));
        // A fresh listener on each change keeps the record view bound to the current song.
        record.setOnClickListener(new app.selsarex.ui.listeners.ClipDownloadClickListener(fragment, song));
    }
}
