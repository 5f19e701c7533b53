/*
 * Observes the WorkInfo of one download and acts only once it reaches a finished state. The song
 * and file are fixed at construction, so each observer serves a single download.
 */
package app.ui.listeners;

import android.net.Uri;

import androidx.lifecycle.Observer;
import androidx.work.WorkInfo;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.allaza.selsarex.activities.SongPickerActivity;
import com.allaza.selsarex.data.models.Song;

import java.io.File;

/**
 * Follows a song's download: once it has ended the dialog closes, and a downloaded song opens in
 * the preview.
 */
public final class SongDownloadObserver implements Observer<WorkInfo> {
    public final SongPickerActivity activity;
    public final KProgressHUD progress;
    public final Song song;
    public final File file;

    public SongDownloadObserver(SongPickerActivity activity, KProgressHUD progress, Song song, File file) {
        this.activity = activity;
        this.progress = progress;
        this.song = song;
        this.file = file;
    }

    @Override
    public void onChanged(WorkInfo info) {
        // A null info is skipped, the same as an enqueued or running state.
        if (info == null || !info.getState().isFinished()) return;
        // The dialog closes on any finished state, so a failed or cancelled download also frees
        // the screen.
        progress.dismiss();
        if (info.getState() == WorkInfo.State.SUCCEEDED) {
            // Only SUCCEEDED opens the preview, using the local file passed in.
            activity.showSongPreview(song, Uri.fromFile(file));
        }
    }
}
