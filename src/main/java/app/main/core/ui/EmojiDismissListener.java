package app.main.core.ui;

import com.allaza.selsarex.fragments.CommentsFragment;
import com.google.android.material.button.MaterialButton;

import app.ui.EmojiPopupDismissListener;

/** The comment composer's emoji button once the emoji keyboard is gone. */
public class EmojiDismissListener extends EmojiPopupDismissListener {
    /**
     * All behaviour comes from EmojiPopupDismissListener; this class only fixes the argument
     * types.
     */
    public EmojiDismissListener(CommentsFragment fragment, MaterialButton button) {
        super(fragment, button);
    }
}
