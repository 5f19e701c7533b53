package app.selsarex.ui.listeners;

import com.danielstone.materialaboutlibrary.items.MaterialAboutItemOnClickAction;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import com.allaza.selsarex.R;
import com.pixplicity.easyprefs.library.Prefs;

import app.util.AppUtils;

/**
 * The settings' "locale" row: a list of the app's locales; the one picked is saved as app_locale
 * (empty for the system's) and the screen is built again in it.
 */
public final class LocaleClickListener implements MaterialAboutItemOnClickAction {
    public final SettingsFragment fragment;

    public LocaleClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick() {
        String[] codes = fragment.getResources().getStringArray(R.array.locale_codes);
        new MaterialAlertDialogBuilder(fragment.requireContext())
                .setItems(R.array.locale_names, (dialog, which) -> {
                    // commit, not apply, so the value is written before the locale is applied and
                    // the activity is rebuilt.
                    Prefs.getPreferences().edit().putString("app_locale", codes[which]).commit();
                    AppUtils.applySavedLocale(fragment.requireContext().getApplicationContext());
                    // Rebuilding the activity makes its views load resources in the new locale.
                    fragment.requireActivity().recreate();
                })
                .show();
    }
}
