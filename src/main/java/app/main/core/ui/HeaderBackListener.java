package app.main.core.ui;

import com.allaza.selsarex.fragments.ClipGridFragment;

/** The clip grid's back button. */
public class HeaderBackListener extends BackClickListener {
    /**
     * Behaves exactly like BackClickListener; only the fragment type is narrowed.
     */
    public HeaderBackListener(ClipGridFragment fragment) {
        super(fragment);
    }
}
