package app.ui;

import com.allaza.selsarex.R;
import com.allaza.selsarex.fragments.MessagesFragment;
import com.google.android.material.button.MaterialButton;
import com.vanniktech.emoji.listeners.OnEmojiPopupDismissListener;

/** Once the emoji keyboard is gone, its button offers emoji again. */
public final class EmojiPopupDismissListener implements OnEmojiPopupDismissListener {
    public final MessagesFragment fragment;
    public final MaterialButton button;

    public EmojiPopupDismissListener(MessagesFragment fragment, MaterialButton button) {
        this.fragment = fragment;
        this.button = button;
    }

    @Override
    public void onEmojiPopupDismiss() {
        button.setIconResource(R.drawable.ic_emoji);
    }
}
