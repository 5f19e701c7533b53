/*
 * Opens the dialer with the support number filled in, through ACTION_DIAL and a tel URI. The user
 * still places the call, so no call permission is needed.
 */
package app.selsarex.ui.listeners;

import android.content.Intent;
import android.net.Uri;

import com.danielstone.materialaboutlibrary.items.MaterialAboutItemOnClickAction;

/** The settings' support phone row: the dialer with the number. */
public final class PhoneClickListener implements MaterialAboutItemOnClickAction {
    public final SettingsFragment fragment;
    public final String phone;

    public PhoneClickListener(SettingsFragment fragment, String phone) {
        this.fragment = fragment;
        this.phone = phone;
    }

    @Override
    public void onClick() {
        fragment.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }
}
