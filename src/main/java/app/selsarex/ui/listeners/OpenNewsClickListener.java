/*
 * When the discover screen's news button is tapped, the main activity's nav controller moves to
 * the news destination. The fragment must be attached to a MainActivity, or requireActivity or the
 * cast throws.
 */
package app.selsarex.ui.listeners;

import android.view.View;

import com.allaza.selsarex.R;
import com.allaza.selsarex.activities.MainActivity;
import com.allaza.selsarex.fragments.DiscoverFragment;

/** Discover's news button opens the news. */
public final class OpenNewsClickListener implements View.OnClickListener {
    public final DiscoverFragment fragment;

    public OpenNewsClickListener(DiscoverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ((MainActivity) fragment.requireActivity()).getNavController().navigate(R.id.fragment_news);
    }
}
