/*
 * Second step of going online, run after updateAvailability succeeded. With an attached activity
 * it starts LocationService with the stored token, starts OrderListenerService, and then requests
 * the current order. A fragment without an activity stops the chain here.
 */
package com.talmerex.lv.ui.fragment;

import android.app.Activity;
import android.content.Intent;

import com.android.volley.Response;
import com.talmerex.lv.AppPreferences;
import com.talmerex.lv.PrefKey;
import com.talmerex.lv.service.ApiClient;
import com.talmerex.lv.service.LocationService;
import com.talmerex.lv.service.OrderListenerService;

import org.json.JSONObject;

/**
 * Once the server has the driver online: starts sending locations and listening for orders, and
 * asks for an unfinished order, whose screen OrderStateListener opens.
 */
class OrderStateLoader implements Response.Listener<JSONObject> {
    final OnlineSwitchListener owner;

    OrderStateLoader(OnlineSwitchListener _owner) {
        owner = _owner;
    }

    @Override
    public void onResponse(JSONObject response) {
        Activity activity = owner.fragment.getActivity();
        if (activity == null) return;

        Intent location = new Intent(activity, LocationService.class);
        // The extra key must match the one LocationService reads; the tests start the service with
        // the same key and the driver's token.
        location.putExtra("LocationService.USER_TOKEN", AppPreferences.getInstance().getString(PrefKey.TOKEN.getName(), ""));
        activity.startService(location);
        activity.startService(new Intent(activity, OrderListenerService.class));

        ApiClient.getCurrentOrder(new OrderStateListener(this), new OrderStateErrorListener(this));
    }
}
