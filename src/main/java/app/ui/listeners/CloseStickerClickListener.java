/*
 * Click handler that closes the sticker picker by calling finish() on its activity, setting no
 * result and passing no data.
 */
package app.ui.listeners;

import android.view.View;

import com.allaza.selsarex.activities.StickerPickerActivity;

public final class CloseStickerClickListener implements View.OnClickListener {
    public final StickerPickerActivity activity;

    public CloseStickerClickListener(StickerPickerActivity activity) { this.activity = activity; }

    @Override
    public final void onClick(View v) {
        this.activity.finish();
    }
}
