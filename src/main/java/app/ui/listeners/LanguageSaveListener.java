/*
 * Click handler that saves the language codes picked on the language screen under
 * preferred_languages in shared preferences, then closes the screen, opening the main screen first
 * when openMainOnDone is set.
 */
package app.ui.listeners;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.allaza.selsarex.activities.LanguageActivity;
import com.allaza.selsarex.activities.MainActivity;
import com.pixplicity.easyprefs.library.Prefs;

import java.util.Set;

public final class LanguageSaveListener implements View.OnClickListener {
    public final LanguageActivity activity;

    public LanguageSaveListener(LanguageActivity activity) { this.activity = activity; }

    @Override
    public final void onClick(View v) {
        Set<String> languages = activity.selection.languages;
        SharedPreferences.Editor editor = Prefs.getPreferences().edit();
        editor.putStringSet("preferred_languages", languages);
        // apply() writes to disk asynchronously, so the screen may close before the write
        // finishes.
        editor.apply();
        // Open the main screen first when requested
        if (activity.openMainOnDone) {
            activity.startActivity(new Intent(activity, MainActivity.class));
            activity.finish();
            return;
        }
        activity.finish();
    }
}
