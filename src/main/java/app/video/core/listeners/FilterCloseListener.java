package app.video.core.listeners;

import android.view.View;

import com.allaza.selsarex.activities.FilterActivity;

/**
 * Close button of the filter screen; it just finishes the activity (which deletes its video).
 */
public final class FilterCloseListener implements View.OnClickListener {
    public final FilterActivity activity;

    public FilterCloseListener(FilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
