package app.main.core.ui;

import com.allaza.selsarex.fragments.ProfileFragment;

/** The followed count: opens the list of users the shown user follows. */
public final class FollowedClickListener extends ClipsFollowersClickListener {
    public FollowedClickListener(ProfileFragment fragment) {
        super(fragment);
    }

    /**
     * True makes the shared click open the followed list instead of the followers list.
     */
    @Override
    boolean following() {
        return true;
    }
}
