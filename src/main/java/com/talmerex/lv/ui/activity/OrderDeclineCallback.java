/*
 * After the server records a declined order, cancels the notification if the countdown has not yet
 * done so, restarts the order listener service and closes the new-order screen.
 */
package com.talmerex.lv.ui.activity;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.android.volley.Response;
import com.talmerex.lv.service.OrderListenerService;

class OrderDeclineCallback implements Response.Listener {

    final OrderDeclineClickListener parent;

    OrderDeclineCallback(OrderDeclineClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onResponse(Object result) {
        // The countdown runnable cancels notification 2 itself on reaching 2 seconds.
        if (parent.activity.countdownSeconds > 2) {
            // Dismiss notification
            ((NotificationManager) parent.activity.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(2);
        }
        parent.activity.startService(new Intent(parent.activity, OrderListenerService.class));
        parent.activity.finish();
    }
}
