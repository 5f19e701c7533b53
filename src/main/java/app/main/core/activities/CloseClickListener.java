package app.main.core.activities;

import android.app.Activity;
import android.view.View;

/**
 * Close button of a screen; it just finishes the activity.
 */
public final class CloseClickListener implements View.OnClickListener {

    public final Activity activity;

    public CloseClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }

}
