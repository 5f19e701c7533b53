/*
 * Opens the sticker picker from the recorder for a result; the request code lets the recorder's
 * onActivityResult tell this result apart from others.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import com.allaza.selsarex.activities.RecorderActivity;
import com.allaza.selsarex.activities.StickerPickerActivity;

public final class StickerPickerClickListener implements View.OnClickListener {
    public final RecorderActivity activity;

    @Override
    public final void onClick(View view) {
        this.activity.startActivityForResult(new Intent(this.activity, StickerPickerActivity.class), 60608);
    }

    public StickerPickerClickListener(RecorderActivity recorderActivity) {
        this.activity = recorderActivity;
    }
}
