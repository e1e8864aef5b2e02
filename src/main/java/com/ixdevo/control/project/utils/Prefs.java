/*
 * Thin wrapper over one private SharedPreferences file named "prefs". Each with() call creates a
 * new wrapper, but they all read and write the same file.
 */
package com.ixdevo.control.project.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地存储(SharedPreferences)
 */
public class Prefs {

    private final SharedPreferences preferences;

    private Prefs(Context context) {
        // The application context is used so this object never holds on to an activity or other
        // short-lived context.
        preferences = context.getApplicationContext().getSharedPreferences("prefs", Context.MODE_PRIVATE);
    }

    public static Prefs with(Context context) {
        return new Prefs(context);
    }

    public String read(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    /**
     * 没有存储时返回空字符串
     */
    public String read(String key) {
        // An unstored key yields "", so callers cannot tell a missing key from an empty value.
        return read(key, "");
    }

    public void write(String key, String value) {
        // apply() saves to disk in the background, while reads see the new value at once.
        preferences.edit().putString(key, value).apply();
    }

    public boolean readBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public void writeBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public void clear() {
        // Removes every key in this file, strings and booleans alike.
        preferences.edit().clear().apply();
    }
}
