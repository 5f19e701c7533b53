/*
 * Paired with EmojiPopupShownListener, which sets the keyboard icon on the same button, so the two
 * together switch it back and forth.
 */
package app.ui;

import com.allaza.selsarex.R;
import androidx.fragment.app.Fragment;
import com.google.android.material.button.MaterialButton;
import com.vanniktech.emoji.listeners.OnEmojiPopupDismissListener;

/** Once the emoji keyboard is gone, its button offers emoji again. */
public class EmojiPopupDismissListener implements OnEmojiPopupDismissListener {
    public final Fragment fragment;
    public final MaterialButton button;

    public EmojiPopupDismissListener(Fragment fragment, MaterialButton button) {
        this.fragment = fragment;
        this.button = button;
    }

    @Override
    public void onEmojiPopupDismiss() {
        // Undoes the ic_keyboard icon set when the popup showed.
        button.setIconResource(R.drawable.ic_emoji);
    }
}
