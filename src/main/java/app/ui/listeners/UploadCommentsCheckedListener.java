/*
 * Links UploadActivity's comments switch to its view model; the button argument is ignored and
 * only the new checked value is used.
 */
package app.ui.listeners;

import android.widget.CompoundButton;

import com.allaza.selsarex.activities.UploadActivity;

public final class UploadCommentsCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final UploadActivity activity;

    public UploadCommentsCheckedListener(final UploadActivity activity) {
        this.activity = activity;
    }

    /**
     * Each toggle is written straight into the view model's hasComments flag.
     */
    @Override
    public final void onCheckedChanged(final CompoundButton button, final boolean checked) {
        activity.viewModel.hasComments = checked;
    }
}
