package com.rentavik.messagestore;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's switches ("first", "auto", "disable"), kept in one SharedPreferences file so the
 * activities and the clipboard service read the same values.
 */
public class PreferenceUtil {
    private final SharedPreferences preferences;

    public PreferenceUtil(Context context) {
        // One file name for every caller, so the service and the screens read the same switches.
        preferences = context.getSharedPreferences("message_store", Context.MODE_PRIVATE);
    }

    public boolean readBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public void save(String key, boolean value) {
        // apply writes to disk in the background; readBoolean sees the new value at once.
        preferences.edit().putBoolean(key, value).apply();
    }
}
