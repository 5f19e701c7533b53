package app.selsarex.ui.listeners;

import com.danielstone.materialaboutlibrary.items.MaterialAboutItemOnClickAction;
import com.allaza.selsarex.R;
import com.allaza.selsarex.activities.MainActivity;

/** The settings' terms of use row: the terms of use in the app's reader. */
public final class TermsClickListener implements MaterialAboutItemOnClickAction {
    public final SettingsFragment fragment;

    public TermsClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The host must be a MainActivity, or the cast throws. The link comes from link_terms_of_use
     * and the title from term_of_use.
     */
    @Override
    public void onClick() {
        ((MainActivity) fragment.requireActivity()).openLink(fragment.getString(R.string.link_terms_of_use), fragment.getString(R.string.term_of_use), true);
    }
}
