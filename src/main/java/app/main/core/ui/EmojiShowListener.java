package app.main.core.ui;

import com.allaza.selsarex.fragments.CommentsFragment;
import com.google.android.material.button.MaterialButton;

import app.ui.EmojiPopupShownListener;

/** The comment composer's emoji button while the emoji keyboard is up. */
public class EmojiShowListener extends EmojiPopupShownListener {
    /**
     * All behaviour comes from EmojiPopupShownListener; this class only fixes the argument types.
     */
    public EmojiShowListener(CommentsFragment fragment, MaterialButton button) {
        super(fragment, button);
    }
}
