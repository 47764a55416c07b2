/*
 * Reads and writes single int, string and boolean values in the app's private preferences file,
 * named after the package. Each accessor first calls loadPreferences, which replaces the shared
 * static field with the file for the context just passed, so a call never depends on an earlier
 * one having set it.
 */
package app.settings;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes the app's shared preferences.
 */
public class PrefsHelper {

    //set by loadPreferences; callers clear it again after use
    public static SharedPreferences preferences;

    public static void loadPreferences(Context context) {
        preferences = context.getSharedPreferences(context.getPackageName() + "_preferences",
                Context.MODE_PRIVATE);
    }

    public static int getInt(Context context, String key, int defaultValue) {
        loadPreferences(context);
        return preferences.getInt(key, defaultValue);
    }

    public static void putInt(Context context, String key, int value) {
        loadPreferences(context);
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // getInt right after this sees the new value.
        preferences.edit().putInt(key, value).apply();
    }

    public static String getString(Context context, String key, String defaultValue) {
        loadPreferences(context);
        return preferences.getString(key, defaultValue);
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        loadPreferences(context);
        return preferences.getBoolean(key, defaultValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        loadPreferences(context);
        preferences.edit().putBoolean(key, value).apply();
    }
}
