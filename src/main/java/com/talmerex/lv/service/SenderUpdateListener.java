/*
 * Success listener for the one-off location send from LocationSenderThread; it only logs that the
 * server accepted the update.
 */
package com.talmerex.lv.service;

import android.util.Log;

import com.android.volley.Response;

import org.json.JSONObject;

class SenderUpdateListener implements Response.Listener<JSONObject> {

    final LocationSenderThread owner;

    SenderUpdateListener(LocationSenderThread owner) {

        this.owner = owner;

    }

    @Override
    public void onResponse(JSONObject jsonObject) {

        Log.e("LOCATION", "UPDATED");

    }
}
