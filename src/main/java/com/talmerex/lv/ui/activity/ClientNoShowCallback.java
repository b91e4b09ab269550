/*
 * Success handler for the "drv_client_didnt_show" signal: it starts OrderListenerService, which
 * OrderBroadcastReceiver stops when a new order arrives, and finishes StartTripActivity.
 */
package com.talmerex.lv.ui.activity;

import android.content.Intent;

import com.talmerex.lv.service.OrderListenerService;

class ClientNoShowCallback implements com.android.volley.Response.Listener {
    final ClientNoShowClickListener clickListener;

    ClientNoShowCallback(ClientNoShowClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onResponse(Object status) {
        StartTripActivity activity = this.clickListener.activity;
        activity.startService(new Intent(this.clickListener.activity, OrderListenerService.class));
        this.clickListener.activity.finish();
    }
}
