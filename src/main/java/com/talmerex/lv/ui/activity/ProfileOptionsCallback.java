/*
 * Closes the profile options screen once the server confirms the request this listener was passed
 * to.
 */
package com.talmerex.lv.ui.activity;

import com.android.volley.Response;

import org.json.JSONObject;

class ProfileOptionsCallback implements Response.Listener<JSONObject> {

    final ProfileOptionsActivity activity;

    ProfileOptionsCallback(ProfileOptionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject object) {
        activity.finish();
    }
}
