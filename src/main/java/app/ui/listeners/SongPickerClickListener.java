/*
 * Opens a file picker limited to audio MIME types, built by AppUtils; the chosen file comes back
 * to the song picker activity's result handling under request code 60607.
 */
package app.ui.listeners;

import android.view.View;

import com.allaza.selsarex.activities.SongPickerActivity;

import app.util.AppUtils;

public final class SongPickerClickListener implements View.OnClickListener {

    public final SongPickerActivity activity;

    public SongPickerClickListener(SongPickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.startActivityForResult(AppUtils.createFilePickerIntent(activity, new String[]{"audio/*"}), 60607);
    }

}
