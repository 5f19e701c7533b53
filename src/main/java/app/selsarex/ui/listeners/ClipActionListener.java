/*
 * Click handler on a clip detail screen: a logged-in user is sent to the clip target through
 * MainActivity, and anyone else gets the sign-in sheet.
 */
package app.selsarex.ui.listeners;

import android.view.View;

import com.allaza.selsarex.activities.MainActivity;

public final class ClipActionListener implements View.OnClickListener {

    @Override
    public final void onClick(View v) {

        // The cast to MainActivity fails if the fragment is hosted by another activity.
        if (this.fragment.auth.isLoggedIn()) {

            ((MainActivity)this.fragment.requireActivity()).openTarget("clip", this.fragment.clip.id);

        } else {

            ((MainActivity)this.fragment.requireActivity()).showSignInSheet();
        }
    }

    public ClipActionListener(ClipDetailFragment fragment) {
        this.fragment = fragment;
    }

    public final ClipDetailFragment fragment;
}
