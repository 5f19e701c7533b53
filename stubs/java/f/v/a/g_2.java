package f.v.a;

import android.content.SharedPreferences;

import com.pixplicity.easyprefs.library.Prefs;

import java.util.Set;

/**
 * Stand-in for the preferences helper (EasyPrefs' Prefs) under its leftover obfuscated name: each
 * member hands on to the served Prefs, which MainApplication sets up.
 */
public final class g_2 {
    public static boolean d(String key, boolean defaultValue) {
        return Prefs.getBoolean(key, defaultValue);
    }

    public static void t(String key, boolean value) {
        Prefs.putBoolean(key, value);
    }

    public static String j(String key, String defaultValue) {
        return Prefs.getString(key, defaultValue);
    }

    public static void v(String key, String value) {
        Prefs.putString(key, value);
    }

    public static long g(String key, long defaultValue) {
        return Prefs.getLong(key, defaultValue);
    }

    public static void u(String key, long value) {
        Prefs.putLong(key, value);
    }

    public static Set<String> k(String key, Set<String> defaultValue) {
        return Prefs.getStringSet(key, defaultValue);
    }

    public static SharedPreferences i() {
        return Prefs.getPreferences();
    }
}
