package app.ui.listeners;

import android.view.View;
import android.widget.Toast;

import com.allaza.selsarex.R;
import com.allaza.selsarex.activities.RecorderActivity;

import info.hoang8f.android.segmented.SegmentedGroup;

/**
 * Shows or hides the recorder's segmented option group on each click, but refuses with a toast
 * while a recording is in progress, leaving the group's visibility unchanged.
 */
public final class RecorderOptionsToggleListener implements View.OnClickListener {

    public final RecorderActivity activity;

    public final SegmentedGroup segmentedGroup;

    public RecorderOptionsToggleListener(RecorderActivity activity, SegmentedGroup segmentedGroup) {
        this.activity = activity;
        this.segmentedGroup = segmentedGroup;
    }

    @Override
    public final void onClick(View view) {
        if (activity.recordingState.isRecording()) {
            Toast.makeText(activity, R.string.recorder_error_in_progress, Toast.LENGTH_SHORT).show();
        } else {
            // Any visibility other than VISIBLE, INVISIBLE included, counts as hidden and switches
            // to VISIBLE.
            segmentedGroup.setVisibility(segmentedGroup.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        }
    }

}
