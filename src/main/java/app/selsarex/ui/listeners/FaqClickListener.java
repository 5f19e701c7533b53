package app.selsarex.ui.listeners;

import android.content.Intent;
import android.net.Uri;

import com.danielstone.materialaboutlibrary.items.MaterialAboutItemOnClickAction;

/** The settings' support row for the FAQ: opens its address in the browser. */
public final class FaqClickListener implements MaterialAboutItemOnClickAction {
    public final SettingsFragment fragment;
    public final String url;

    public FaqClickListener(SettingsFragment fragment, String url) {
        this.fragment = fragment;
        this.url = url;
    }

    @Override
    public void onClick() {
        // The url must carry its scheme. Uri.parse adds none, and a bare host may match no app.
        fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
