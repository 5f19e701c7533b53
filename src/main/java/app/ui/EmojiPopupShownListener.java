package app.ui;

import com.allaza.selsarex.R;
import androidx.fragment.app.Fragment;
import com.google.android.material.button.MaterialButton;
import com.vanniktech.emoji.listeners.OnEmojiPopupShownListener;

/** While the emoji keyboard is up, its button offers the text keyboard back. */
public class EmojiPopupShownListener implements OnEmojiPopupShownListener {
    public final Fragment fragment;
    public final MaterialButton button;

    public EmojiPopupShownListener(Fragment fragment, MaterialButton button) {
        this.fragment = fragment;
        this.button = button;
    }

    @Override
    public void onEmojiPopupShown() {
        // EmojiPopupDismissListener sets ic_emoji back, so the icon shows the keyboard a click
        // would switch to.
        button.setIconResource(R.drawable.ic_keyboard);
    }
}
