/*
 * A lazily created singleton over one private SharedPreferences file. The file is looked up
 * through App's context on every call, so any use has to wait until the application has been
 * created.
 */
package com.talmerex.lv;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's saved values, kept in one SharedPreferences file of the application.
 */
public class AppPreferences {

    private static AppPreferences instance;

    public static synchronized AppPreferences getInstance() {
        if (instance == null) instance = new AppPreferences();
        return instance;
    }

    private SharedPreferences preferences() {
        return App.getContext().getSharedPreferences("AppPreferences", Context.MODE_PRIVATE);
    }

    public String getString(String key, String defaultValue) {
        return preferences().getString(key, defaultValue);
    }

    public void putString(String key, String value) {
        // commit writes to disk synchronously and blocks the caller until the write is done.
        preferences().edit().putString(key, value).commit();
    }

    public void putValue(PrefKey key, String value) {
        putString(key.getName(), value);
    }
}
