/*
 * Click handler on the recorder screen with three outcomes. While the camera is taking video it
 * only shows a short toast. If the options list is visible it detaches the list's adapter and
 * hides the list. Otherwise it shows a non-cancellable progress dialog and asks the camera view
 * for a picture snapshot.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.allaza.selsarex.R;
import com.allaza.selsarex.activities.RecorderActivity;

/**
 * Toggles the speed options list unless cameraView.isTakingVideo() reports true.
 */
public final class SpeedOptionsClickListener implements View.OnClickListener {
    public final RecorderActivity activity;
    public final RecyclerView optionsList;

    public SpeedOptionsClickListener(RecorderActivity activity, RecyclerView optionsList) { this.activity = activity; this.optionsList = optionsList; }

    @Override
    public final void onClick(View v) {
        if (activity.cameraView.isTakingVideo()) {
            Toast.makeText(activity, R.string.recorder_error_in_progress, Toast.LENGTH_SHORT).show();
        }
        else if (optionsList.getVisibility() == View.VISIBLE) {
            // Detaching the adapter as well as hiding the list leaves it with no adapter until one
            // is set again.
            optionsList.setAdapter(null);
            optionsList.setVisibility(View.GONE);
        }
        else{
            KProgressHUD progress = new KProgressHUD(activity);
            progress.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
            progress.setLabel(activity.getString(R.string.progress_title));
            progress.setCancellable(false);
            progress.show();
            // Stored on the activity so later handlers can call dismiss() on this same dialog.
            activity.progress = progress;
            activity.cameraView.takePictureSnapshot();
        }
    }
}
