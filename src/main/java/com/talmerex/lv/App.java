/*
 * Keeps the application context in a static field set by onCreate, so classes without a context of
 * their own, like AppPreferences, can reach resources and preferences; getContext returns null
 * before onCreate has run. It also reads the saved language and applies a newly chosen one to the
 * app's resources.
 */
package com.talmerex.lv;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * The application: keeps its context for the classes that have none and applies the language the
 * driver picked.
 */
public class App extends Application {

    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    /**
     * The saved language code, or the device's language when none is saved.
     */
    public static String getSavedLocale() {
        return AppPreferences.getInstance().getString(PrefKey.LOCALE.getName(), Locale.getDefault().getLanguage());
    }

    /**
     * Saves the language code and applies it to the resources, so texts read after this call are in
     * that language.
     */
    public static void setLocale(String code) {
        AppPreferences.getInstance().putValue(PrefKey.LOCALE, code);

        Locale locale = new Locale(code);
        Locale.setDefault(locale);

        Resources resources = context.getResources();
        // The current configuration is copied so that only its locale changes before
        // updateConfiguration applies it to these shared resources.
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
