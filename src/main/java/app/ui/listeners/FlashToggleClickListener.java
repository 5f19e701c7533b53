/*
 * Toggles the camera flash on click by reading and writing the activity's CameraView, and refuses
 * with a toast while a video is being taken.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.Toast;

import com.allaza.selsarex.R;
import com.allaza.selsarex.activities.RecorderActivity;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.controls.Flash;

public final class FlashToggleClickListener implements View.OnClickListener {
  public final RecorderActivity activity;

  public FlashToggleClickListener(RecorderActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    // While a video is being taken the flash is left unchanged and a toast is shown.
    if (activity.cameraView.isTakingVideo()) {
      Toast.makeText(activity, R.string.recorder_error_in_progress, Toast.LENGTH_SHORT).show();
    } else {
      CameraView cameraView = activity.cameraView;
      Flash flash = cameraView.getFlash();
      Flash off = Flash.OFF;
      // Only OFF turns into TORCH; every other mode, including ON, AUTO and TORCH itself, turns
      // into OFF.
      cameraView.setFlash(flash == off ? Flash.TORCH : off);
    }
  }
}
