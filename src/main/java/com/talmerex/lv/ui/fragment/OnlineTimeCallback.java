/*
 * On a successful response, whose body is ignored, writes an empty string under the ONLINE_TIME
 * key name in app preferences.
 */
package com.talmerex.lv.ui.fragment;

import com.talmerex.lv.AppPreferences;
import com.talmerex.lv.PrefKey;

class OnlineTimeCallback implements com.android.volley.Response.Listener {
    final SettingsFragment owner;

    OnlineTimeCallback(SettingsFragment _owner) {
        owner = _owner;
    }

    @Override
    public void onResponse(Object _response) {
        // clear online time
        AppPreferences.getInstance().putString(PrefKey.ONLINE_TIME.getName(), "");
    }
}
