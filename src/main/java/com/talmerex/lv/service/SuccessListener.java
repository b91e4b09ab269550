/*
 * Success listener for calls whose answer no caller waits on, such as updateRegistrationId; it
 * only logs completion.
 */
package com.talmerex.lv.service;

import android.util.Log;

import com.android.volley.Response;

import org.json.JSONObject;

final class SuccessListener implements Response.Listener<JSONObject> {
    @Override
    public void onResponse(JSONObject jsonObject) {

        Log.e("DONE", "Done");

    }
}
