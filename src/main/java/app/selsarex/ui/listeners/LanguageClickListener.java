/*
 * About-list click action that starts LanguageActivity from the settings fragment. It uses the
 * fragment's context to build the intent and the fragment itself to launch it.
 */
package app.selsarex.ui.listeners;

import android.content.Intent;

import com.danielstone.materialaboutlibrary.items.MaterialAboutItemOnClickAction;
import com.allaza.selsarex.activities.LanguageActivity;

public final class LanguageClickListener implements MaterialAboutItemOnClickAction {
    public final SettingsFragment fragment;

    public LanguageClickListener(final SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick() {
        final Intent intent = new Intent(fragment.requireContext(), LanguageActivity.class);
        this.fragment.startActivity(intent);
    }
}
