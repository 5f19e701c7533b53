/*
 * For a logged-in user, this starts recording over a song, first fetching the song audio into app
 * storage when no cached file exists; guests get the sign-in sheet instead. Downloads run through
 * WorkManager while a non-cancellable spinner blocks the screen. A SongDownloadObserver receives
 * the work updates along with the spinner, song and target file, and is bound to the fragment's
 * view lifecycle.
 */
package app.selsarex.ui.listeners;

import app.util.AppUtils;

import android.util.Log;
import android.view.View;
import androidx.work.WorkManager;
import androidx.work.WorkRequest;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.allaza.selsarex.R;
import com.allaza.selsarex.activities.MainActivity;
import com.allaza.selsarex.data.models.Song;
import com.allaza.selsarex.fragments.ClipGridFragment;

import java.io.File;

public final class ClipDownloadClickListener implements View.OnClickListener {
  public final ClipGridFragment fragment;
  public final Song song;

  public ClipDownloadClickListener(ClipGridFragment fragment,
      Song song) {
    this.fragment = fragment;
    this.song = song;
  }

  @Override public final void onClick(View v) {
    if (fragment.activityViewModel.isLoggedIn()) {
      File rootDir = new File(fragment.requireContext().getFilesDir(), "songs");
      // A folder that cannot be created is only logged; execution continues either way.
      if (!rootDir.exists() && !rootDir.mkdirs()) {
        Log.e("ClipGridFragment", "Could not create directory at " + rootDir);
      }
      // Takes the text after the last dot. With no dot, lastIndexOf gives -1, so the whole string
      // is kept.
      String audioName = song.audio.substring(song.audio.lastIndexOf(".") + 1);
      // The cache name is the id followed by that text with no separator, e.g. id 42 and audio
      // ending "x.mp3" give "42mp3".
      File destFile = new File(rootDir, song.id + audioName);
      // An existing file skips the download entirely and goes straight to the recorder.
      if (destFile.exists()) {
        fragment.launchRecorder(song, destFile);
      } else {
        androidx.fragment.app.FragmentActivity activity = fragment.requireActivity();
        KProgressHUD loader = new KProgressHUD(activity);
        loader.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
        loader.setLabel(fragment.getString(R.string.progress_title));
        loader.setCancellable(false);
        loader.show();
        WorkRequest work = AppUtils.buildDownloadWork(song.audio, destFile, false);
        WorkManager workManager = WorkManager.getInstance(fragment.requireContext());
        workManager.enqueue(work);
        // Observing by the request id ties the updates to this view lifecycle, so they stop when
        // the view is destroyed.
        workManager.getWorkInfoByIdLiveData(work.getId())
            .observe(fragment.getViewLifecycleOwner(),
                new SongDownloadObserver(fragment, loader, song, destFile));
      }
    } else {
      ((MainActivity) fragment.requireActivity()).showSignInSheet();
    }
  }
}
