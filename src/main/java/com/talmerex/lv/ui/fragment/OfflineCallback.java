/*
 * Runs after the server has accepted going offline. It reads the start time that
 * OnlineSwitchListener stored in milliseconds and sends the elapsed whole seconds; with no stored
 * start, nothing is sent.
 */
package com.talmerex.lv.ui.fragment;

import android.text.TextUtils;

import com.android.volley.Response;
import com.talmerex.lv.AppPreferences;
import com.talmerex.lv.PrefKey;
import com.talmerex.lv.service.ApiClient;

import org.json.JSONObject;

/**
 * Once the server has the driver offline, sends the seconds he was online; OnlineTimeCallback then
 * clears them.
 */
class OfflineCallback implements Response.Listener<JSONObject> {
    final SettingsFragment owner;

    OfflineCallback(SettingsFragment _owner) {
        owner = _owner;
    }

    @Override
    public void onResponse(JSONObject response) {
        String since = AppPreferences.getInstance().getString(PrefKey.ONLINE_TIME.getName(), "");
        if (!TextUtils.isEmpty(since)) {
            // Integer division drops the remainder: a start 90,500 ms ago gives 90 seconds.
            int seconds = (int) ((System.currentTimeMillis() - Long.parseLong(since)) / 1000);
            ApiClient.setOnlineTime(seconds, new OnlineTimeCallback(owner), owner.errorCallback);
        }
    }
}
