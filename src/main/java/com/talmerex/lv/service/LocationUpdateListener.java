/*
 * Success listener for location sends made on behalf of a LocationChangeListener; it only logs
 * that the server accepted the update.
 */
package com.talmerex.lv.service;

import android.util.Log;

import com.android.volley.Response;

import org.json.JSONObject;

class LocationUpdateListener implements Response.Listener<JSONObject> {

    final LocationChangeListener owner;


    LocationUpdateListener(LocationChangeListener owner) {

        this.owner = owner;

    }

    @Override
    public void onResponse(JSONObject jsonObject) {

        Log.e("LOCATION", "UPDATED");

    }
}
