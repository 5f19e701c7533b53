package app.main.core.ui;

import android.content.Intent;
import android.view.View;

import com.allaza.selsarex.fragments.CommentsFragment;

/** The comment composer's sticker button: the sticker picker, whose pick comes back as 60608. */
public final class StickerButtonListener implements View.OnClickListener {
    public final CommentsFragment fragment;

    public StickerButtonListener(CommentsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.requireContext(), com.allaza.selsarex.activities.StickerPickerActivity.class);
        // The picker's result reaches the fragment's onActivityResult under request code 60608.
        fragment.startActivityForResult(intent, 60608);
    }
}
