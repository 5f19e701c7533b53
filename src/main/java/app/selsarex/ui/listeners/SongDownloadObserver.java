package app.selsarex.ui.listeners;

import androidx.lifecycle.Observer;
import androidx.work.WorkInfo;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.allaza.selsarex.data.models.Song;
import com.allaza.selsarex.fragments.ClipGridFragment;

import java.io.File;

/**
 * Watches the download of a song's audio for the song's clip grid: the dialog closes once the
 * work has ended, and on success the recorder opens with the audio.
 */
public final class SongDownloadObserver implements Observer<WorkInfo> {
    public final ClipGridFragment fragment;
    public final KProgressHUD dialog;
    public final Song song;
    public final File file;

    public SongDownloadObserver(ClipGridFragment fragment, KProgressHUD dialog, Song song, File file) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.song = song;
        this.file = file;
    }

    @Override
    public void onChanged(WorkInfo info) {
        // These are the three finished states. ENQUEUED, RUNNING and BLOCKED leave the dialog
        // showing.
        if (info.getState() == WorkInfo.State.SUCCEEDED || info.getState() == WorkInfo.State.FAILED || info.getState() == WorkInfo.State.CANCELLED) {
            dialog.dismiss();
        }
        // Only success opens the recorder. A failed or cancelled download just closes the dialog.
        if (info.getState() == WorkInfo.State.SUCCEEDED) {
            fragment.launchRecorder(song, file);
        }
    }
}
