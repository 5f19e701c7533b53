package app.main.core.activities;

import android.widget.CompoundButton;

import com.allaza.selsarex.activities.UploadActivity;

/**
 * Mirrors the duet switch into the view model, which storeDraft and upload read later.
 */
public final class DuetCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final UploadActivity activity;

    public DuetCheckedListener(UploadActivity activity) {
        this.activity = activity;
    }

    /**
     * Each toggle is written straight into the view model's allowDuet flag.
     */
    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {
        activity.viewModel.allowDuet = checked;
    }
}
