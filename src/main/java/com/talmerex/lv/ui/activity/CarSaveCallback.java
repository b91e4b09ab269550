/*
 * On a successful car-info save, closes the edit screen reached through the click listener that
 * sent the request.
 */
package com.talmerex.lv.ui.activity;

import com.android.volley.Response;

import org.json.JSONObject;

class CarSaveCallback implements Response.Listener<JSONObject> {

    final CarSaveClickListener parent;

    CarSaveCallback(CarSaveClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onResponse(JSONObject object) {
        parent.activity.finish();
    }
}
