/*
 * Opens one of the profile user's external links through MainActivity when that link's view is
 * tapped.
 */
package app.main.core.ui;

import android.view.View;

import com.allaza.selsarex.activities.MainActivity;
import com.allaza.selsarex.data.models.User;
import com.allaza.selsarex.fragments.ProfileFragment;

/** One of a user's external links, opened in the browser. */
public final class UserLinkClickListener implements View.OnClickListener {
    public final ProfileFragment fragment;
    public final User.UserLink link;

    public UserLinkClickListener(ProfileFragment fragment, User.UserLink link) {
        this.fragment = fragment;
        this.link = link;
    }

    /**
     * Only the link's url varies; the other two arguments are fixed at null and false for every
     * link.
     */
    @Override
    public void onClick(View v) {
        ((MainActivity) fragment.requireActivity()).openLink(link.url, null, false);
    }
}
