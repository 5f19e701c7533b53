/*
 * Opens PreviewActivity for the video being uploaded, passing activity.videoPath as the "video"
 * extra; the path is read at click time, so later changes to it are picked up.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import com.allaza.selsarex.activities.PreviewActivity;
import com.allaza.selsarex.activities.UploadActivity;

public final class UploadPreviewClickListener implements View.OnClickListener {
    public final UploadActivity activity;

    public UploadPreviewClickListener(final UploadActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        final Intent intent = new Intent(activity, PreviewActivity.class);
        intent.putExtra("video", activity.videoPath);
        activity.startActivity(intent);
    }
}
