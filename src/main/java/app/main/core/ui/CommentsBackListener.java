/*
 * Adds nothing to BackClickListener: the tap goes to the activity's back handling.
 */
package app.main.core.ui;

import com.allaza.selsarex.fragments.CommentsFragment;

/** The comments screen's back button. */
public class CommentsBackListener extends BackClickListener {
    public CommentsBackListener(CommentsFragment fragment) {
        super(fragment);
    }
}
