/*
 * Static helpers over the app's default SharedPreferences; putString uses apply, so the write is
 * queued in the background and returns no result.
 */
package prefs;

import android.content.Context;

import androidx.preference.PreferenceManager;

/**
 * 应用默认 SharedPreferences 的读写。
 */
public class PrefsHelper {
    public static String getString(Context context, String key, String defValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).apply();
    }
}
