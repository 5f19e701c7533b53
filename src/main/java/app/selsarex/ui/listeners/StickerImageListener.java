/*
 * Fresco controller listener tied to one sticker cell: once the final image is set, the cell's
 * shimmer placeholder stops animating and is hidden.
 */
package app.selsarex.ui.listeners;

import android.view.View;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;

/** Stops the cell's shimmer once its sticker image is shown. */
public final class StickerImageListener extends BaseControllerListener<ImageInfo> {
    public final StickerPickerFragment.StickerAdapter adapter;
    public final StickerPickerFragment.StickerViewHolder holder;

    public StickerImageListener(StickerPickerFragment.StickerAdapter adapter, StickerPickerFragment.StickerViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onFinalImageSet(String id, ImageInfo imageInfo, android.graphics.drawable.Animatable animatable) {
        // Only the final image counts; intermediate images and failures fall to
        // BaseControllerListener's empty defaults and leave the shimmer running.
        holder.shimmer.stopShimmer();
        holder.shimmer.setVisibility(View.GONE);
    }
}
