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

    public SpeedOptionsClickListener(RecorderActivity a, RecyclerView r) { this.activity = a; this.optionsList = r; }

    @Override
    public final void onClick(View v) {
        RecorderActivity a = this.activity;
        RecyclerView r = this.optionsList;
        if (a.cameraView.isTakingVideo()) {
            // In that case only a short toast shows, and the list stays as it is.
            Toast.makeText(a, R.string.recorder_error_in_progress, 0).show();
        }
        else if (r.getVisibility() == 0) {
            // Clearing the adapter before hiding means the next opening starts from a rebuilt
            // list.
            r.setAdapter(null);
            r.setVisibility(8);
        }
        else{
            KProgressHUD d = new KProgressHUD(a);
            d.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
            d.setLabel(a.getString(R.string.progress_title));
            d.setCancellable(false);
            d.show();
            // Stored on the activity so later handlers can call dismiss() on this same dialog.
            a.progress = d;
            a.cameraView.takePictureSnapshot();
        }
    }
}
