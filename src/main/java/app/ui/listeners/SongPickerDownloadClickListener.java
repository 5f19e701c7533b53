/*
 * Returns a picked song to SongPickerActivity from a local cache in the app's files/songs
 * directory, downloading it first when it is missing. A cached file finishes the activity at once
 * with its file URI. Otherwise a progress HUD the user cannot cancel is shown, a download
 * WorkRequest is enqueued, and a SongDownloadObserver bound to the activity's lifecycle watches
 * it, holding the same HUD, song and output file.
 */
package app.ui.listeners;

import android.net.Uri;
import android.util.Log;
import android.view.View;

import androidx.work.impl.WorkManagerImpl;

import app.util.AppUtils;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.allaza.selsarex.R;
import com.allaza.selsarex.activities.SongPickerActivity;
import com.allaza.selsarex.data.models.Song;

import java.io.File;

public final class SongPickerDownloadClickListener implements View.OnClickListener {
    public final SongPickerActivity.SongAdapter holder;
    public final Song song;

    public SongPickerDownloadClickListener(
            final SongPickerActivity.SongAdapter holder,
            final Song song
    ) {
        this.holder = holder;
        this.song = song;
    }

    @Override
    public final void onClick(final View v) {
        final SongPickerActivity activity = holder.activity;
        final File songsDirectory = new File(activity.getFilesDir(), "songs");

        if (!songsDirectory.exists()) {
            // A failed mkdirs is only logged, and the code goes on to the cache check.
            if (!songsDirectory.mkdirs()) {
                Log.e(SongPickerActivity.class.getSimpleName(), "Could not create directory at " + songsDirectory);
            }
        }

        // Keeps the text after the last dot of the URL's file name, without its query; with no
        // dot, lastIndexOf gives -1 and the whole name is kept.
        final String name = Uri.parse(song.audio).getLastPathSegment();
        final String extension = name
                .substring(name.lastIndexOf(".") + 1);
        // The id is joined to the extension with no dot: id 42 and audio ".../track.mp3" give
        // "42mp3". The same song always maps to the same name, which is what lets exists() act as
        // a cache check.
        final File outputFile = new File(songsDirectory, song.id + extension);
        if (outputFile.exists()) {
            activity.finishWithResult(song, Uri.fromFile(outputFile));
        } else {
            final KProgressHUD progressDialog = new KProgressHUD(activity);
            progressDialog.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
            progressDialog.setLabel(activity.getString(R.string.progress_title));
            // The HUD is not cancellable and is handed to the observer below rather than closed
            // here.
            progressDialog.setCancellable(false);
            progressDialog.show();

            final androidx.work.OneTimeWorkRequest downloadWork =
                    AppUtils.buildDownloadWork(song.audio, outputFile, false);

            final WorkManagerImpl workManager = WorkManagerImpl.getInstance(activity);
            workManager.enqueue(downloadWork);
            // The job is enqueued before observing; the LiveData still delivers its latest state
            // on subscription, so no update is missed. Binding to the activity removes the
            // observer when the activity is destroyed.
            workManager.getWorkInfoByIdLiveData(downloadWork.getId())
                    .observe(activity, new SongDownloadObserver(activity, progressDialog, song, outputFile));
        }
    }
}
