package app.selsarex.ui.listeners;

import android.content.Intent;
import android.net.Uri;

import com.danielstone.materialaboutlibrary.items.MaterialAboutItemOnClickAction;

/** The settings' support row for the website: opens its address in the browser. */
public final class WebsiteClickListener implements MaterialAboutItemOnClickAction {
    public final SettingsFragment fragment;
    public final String url;

    public WebsiteClickListener(SettingsFragment fragment, String url) {
        this.fragment = fragment;
        this.url = url;
    }

    /**
     * The fragment must be attached when the row is clicked, since Fragment.startActivity throws
     * on a detached fragment.
     */
    @Override
    public void onClick() {
        fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
