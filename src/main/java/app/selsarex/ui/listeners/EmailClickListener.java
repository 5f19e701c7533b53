/*
 * Opens an email app with a new message to the given address, through an ACTION_SENDTO intent with
 * a mailto URI.
 */
package app.selsarex.ui.listeners;

import android.content.Intent;
import android.net.Uri;

import com.danielstone.materialaboutlibrary.items.MaterialAboutItemOnClickAction;

/** The settings' support email row: a new email to it. */
public final class EmailClickListener implements MaterialAboutItemOnClickAction {
    public final SettingsFragment fragment;
    public final String email;

    public EmailClickListener(SettingsFragment fragment, String email) {
        this.fragment = fragment;
        this.email = email;
    }

    @Override
    public void onClick() {
        // The address is joined to the scheme as it is. startActivity throws if no installed app
        // handles mailto.
        fragment.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email)));
    }
}
