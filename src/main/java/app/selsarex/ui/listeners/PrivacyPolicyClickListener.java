/*
 * Opens the privacy policy link from the app's strings in the main activity's link reader, titled
 * with the privacy policy string. It passes the same true third argument to openLink as the
 * promotions dialog does.
 */
package app.selsarex.ui.listeners;

import com.danielstone.materialaboutlibrary.items.MaterialAboutItemOnClickAction;
import com.allaza.selsarex.R;
import com.allaza.selsarex.activities.MainActivity;

/** The settings' privacy policy row: the privacy policy in the app's reader. */
public final class PrivacyPolicyClickListener implements MaterialAboutItemOnClickAction {
    public final SettingsFragment fragment;

    public PrivacyPolicyClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick() {
        ((MainActivity) fragment.requireActivity()).openLink(fragment.getString(R.string.link_privacy_policy), fragment.getString(R.string.privacy_policy), true);
    }
}
