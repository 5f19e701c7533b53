package app.ui.listeners;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.allaza.selsarex.activities.LanguageActivity;
import com.allaza.selsarex.activities.MainActivity;

import java.util.Set;

/**
 * Saves the chosen language codes and closes the language screen.
 */
public final class LanguageSaveListener implements View.OnClickListener {
    public final LanguageActivity activity;

    public LanguageSaveListener(LanguageActivity a) { this.activity = a; }

    @Override
    public final void onClick(View v) {
        LanguageActivity a = this.activity;
        Set<String> languages = a.selection.languages;
        // apply() writes asynchronously. An empty selection is stored as an empty set, not
        // removed.
        SharedPreferences.Editor editor = f.v.a.g_2.i().edit();
        editor.putStringSet("preferred_languages", languages);
        editor.apply();
        // Open the main screen first when requested
        if (a.openMainOnDone) {
            // MainActivity is started before finish() so the new screen opens as this one closes.
            a.startActivity(new Intent(a, MainActivity.class));
            a.finish();
            return;
        }
        a.finish();
    }
}
