/*
 * Click handler for one sticker cell: it finishes the picker's activity with RESULT_OK and an
 * Intent carrying the chosen sticker.
 */
package app.selsarex.ui.listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.allaza.selsarex.data.models.Sticker;

/** Returns the tapped sticker to whoever opened the picker (extra "sticker") and closes it. */
public final class StickerClickListener implements View.OnClickListener {
    public final StickerPickerFragment.StickerAdapter adapter;
    public final Sticker sticker;

    public StickerClickListener(StickerPickerFragment.StickerAdapter adapter, Sticker sticker) {
        this.adapter = adapter;
        this.sticker = sticker;
    }

    @Override
    public void onClick(View v) {
        Activity activity = adapter.fragment.requireActivity();
        // The sticker travels as an Intent extra, so Sticker has to be Parcelable or Serializable;
        // the result is set before finish so the caller receives it.
        activity.setResult(Activity.RESULT_OK, new Intent().putExtra("sticker", sticker));
        activity.finish();
    }
}
