/*
 * Starts or stops recording in RecorderActivity from one button, choosing by the activity's
 * recordingState. It holds the clip list, the segmented control and the TurboImageView that a
 * start clears from the screen.
 */
package app.ui.listeners;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.allaza.selsarex.activities.RecorderActivity;
import com.munon.turboimageview.TurboImageView;

import info.hoang8f.android.segmented.SegmentedGroup;

public final class RecorderRecordingClickListener implements View.OnClickListener {
    public final RecorderActivity activity;
    public final RecyclerView recyclerView;
    public final SegmentedGroup segmentedGroup;
    public final TurboImageView imageView;

    public RecorderRecordingClickListener(
            final RecorderActivity activity,
            final RecyclerView recyclerView,
            final SegmentedGroup segmentedGroup,
            final TurboImageView imageView
    ) {
        this.activity = activity;
        this.recyclerView = recyclerView;
        this.segmentedGroup = segmentedGroup;
        this.imageView = imageView;
    }

    /**
     * Toggles on the current recordingState. Starting hides the list and segmented control and
     * calls imageView.deselectAll() before recording begins; stopping does not restore them here.
     */
    @Override
    public final void onClick(final View v) {
        // The state is read on each click, so one listener serves both start and stop.
        if (activity.recordingState.isRecording()) {
            activity.stopRecording();
        } else {
            // These views are hidden before startRecording() is called, so the list and controls
            // are already gone when recording begins.
            recyclerView.setVisibility(View.GONE);
            segmentedGroup.setVisibility(View.GONE);
            imageView.deselectAll();
            activity.startRecording();
        }
    }
}
