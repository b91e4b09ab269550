/*
 * Receives the success of the ApiClient.setLanguage request that LanguageSelectedListener sends.
 * The locale is set even when the fragment has left; only rebuilding the screen needs an attached
 * activity.
 */
package com.talmerex.lv.ui.fragment;

import android.app.Activity;

import com.android.volley.Response;
import com.talmerex.lv.App;

import org.json.JSONObject;

/**
 * Switches the app to the language the server now has; recreating the screen shows it.
 */
class LanguageSavedCallback implements Response.Listener<JSONObject> {
    final BaseFragment fragment;
    final String language;

    LanguageSavedCallback(BaseFragment _fragment, String _language) {
        fragment = _fragment;
        language = _language;
    }

    @Override
    public void onResponse(JSONObject response) {
        App.setLocale(language);
        Activity activity = fragment.getActivity();
        if (activity != null) {
            activity.recreate();
        }
    }
}
