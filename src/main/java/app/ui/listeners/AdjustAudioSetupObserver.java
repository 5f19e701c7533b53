/*
 * Reacts to updates of a WorkManager job for the audio screen. Any finished state closes the
 * progress dialog, and only success sets the screen up. Setup marks the view model ready and
 * prepares a MediaPlayer for the main audio, plus one for the second audio when its path is set.
 * It then attaches the tab pager and starts watching the volume and delay values.
 */
package app.ui.listeners;

import android.media.MediaPlayer;
import android.text.TextUtils;

import androidx.lifecycle.Observer;
import androidx.viewpager2.widget.ViewPager2;
import androidx.work.WorkInfo;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.allaza.selsarex.R;
import com.allaza.selsarex.activities.AdjustAudioActivity;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.io.IOException;

public final class AdjustAudioSetupObserver implements Observer {
  public final AdjustAudioActivity activity;
  public final KProgressHUD dialog;

  public AdjustAudioSetupObserver(AdjustAudioActivity activity, KProgressHUD dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override
  public final void onChanged(Object value) {
    WorkInfo info = (WorkInfo) value;
    // Updates also arrive for states that are not final, such as RUNNING, so the dialog stays up
    // until the job succeeds, fails or is cancelled.
    if (info.getState().isFinished()) {
      dialog.dismiss();
    }
    if (info.getState() == WorkInfo.State.SUCCEEDED) {
      activity.viewModel.ready = true;
      MediaPlayer player = activity.audioPlayer = new MediaPlayer();
      try {
        player.setDataSource(activity.audioPath);
        activity.audioPlayer.prepare();
      } catch (IOException e) {
      }
      if (!TextUtils.isEmpty(activity.secondAudioPath)) {
        MediaPlayer secondPlayer = activity.secondAudioPlayer = new MediaPlayer();
        try {
          secondPlayer.setDataSource(activity.secondAudioPath);
          activity.secondAudioPlayer.prepare();
        } catch (IOException e) {
        }
      }
      TabLayout tabs = activity.findViewById(R.id.tabs);
      ViewPager2 pager = activity.findViewById(R.id.pager);
      pager.setAdapter(activity.new TabsAdapter(activity));
      new TabLayoutMediator(tabs, pager, TabTitleFactory.instance).attach();
      // The players are stored on the activity before these observers are added, since LiveData
      // can deliver its current value as soon as an observer is added.
      activity.viewModel.volume.observe(activity, new MediaPlayerVolumeObserver(activity));
      activity.viewModel.secondVolume.observe(activity, new SecondVolumeObserver(activity));
      activity.viewModel.delay.observe(activity, new AdjustAudioObserver(activity));
      activity.viewModel.secondDelay.observe(activity, new AdjustAudioProgressObserver(activity));
    }
  }
}
