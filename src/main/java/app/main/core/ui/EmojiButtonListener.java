package app.main.core.ui;

import android.view.View;

import com.allaza.selsarex.fragments.CommentsFragment;

/** The comment composer's emoji button: shows or hides the emoji keyboard. */
public final class EmojiButtonListener implements View.OnClickListener {
    public final CommentsFragment fragment;

    public EmojiButtonListener(CommentsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // A tap while the emoji keyboard is up hides it; otherwise it shows it.
        fragment.emojiPopup.toggle();
    }
}
