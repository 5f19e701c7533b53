package app.ui.listeners;

import android.view.View;

import com.allaza.selsarex.activities.TrimmerActivity;

/**
 * Close button for the trimmer screen; it just finishes the activity.
 */
public final class CloseClickListener implements View.OnClickListener {

    public final TrimmerActivity activity;

    public CloseClickListener(TrimmerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }

}
