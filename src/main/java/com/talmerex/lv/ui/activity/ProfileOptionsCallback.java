package com.talmerex.lv.ui.activity;

import com.a.a.y;

import org.json.JSONObject;

class ProfileOptionsCallback implements y<JSONObject> {

    final ProfileOptionsActivity activity;

    ProfileOptionsCallback(ProfileOptionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(JSONObject object) {
        // Closes ProfileOptionsActivity when called. The JSON result is not read.
        activity.finish();
    }
}
