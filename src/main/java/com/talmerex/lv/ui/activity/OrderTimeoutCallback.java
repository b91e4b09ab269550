/*
 * After the server accepts the ignore sent when the accept countdown ran out, restarts the order
 * listener service and closes the new-order screen.
 */
package com.talmerex.lv.ui.activity;

import android.content.Intent;

import com.android.volley.Response;
import com.talmerex.lv.service.OrderListenerService;

class OrderTimeoutCallback implements Response.Listener {

    final OrderCountdownRunnable parent;

    OrderTimeoutCallback(OrderCountdownRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void onResponse(Object result) {
        parent.activity.startService(new Intent(parent.activity, OrderListenerService.class));
        parent.activity.finish();
    }
}
