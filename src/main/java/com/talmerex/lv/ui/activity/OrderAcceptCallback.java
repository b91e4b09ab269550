/*
 * Finishes accepting a new order once the server confirms the assignment. Immediate orders move to
 * the selected-time screen, while deferred ones do not. It then hides progress, restarts the order
 * listener service and closes the new-order screen.
 */
package com.talmerex.lv.ui.activity;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.android.volley.Response;
import com.talmerex.lv.service.OrderListenerService;

class OrderAcceptCallback implements Response.Listener {

    final OrderAcceptClickListener parent;

    OrderAcceptCallback(OrderAcceptClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onResponse(Object result) {
        if (!parent.activity.order.isDeferred()) {
            Intent intent = new Intent(parent.activity, SelectedTimeActivity.class);
            intent.putExtra("SelectedTimeActivity.DATA", parent.activity.order);
            parent.activity.startActivity(intent);
        }
        // The countdown runnable cancels notification 2 itself when it reaches 2 seconds, so it is
        // cancelled here only while more time remained.
        if (parent.activity.countdownSeconds > 2) {
            // Dismiss notification
            ((NotificationManager) parent.activity.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(2);
        }
        parent.activity.hideProgress();
        parent.activity.startService(new Intent(parent.activity, OrderListenerService.class));
        parent.activity.finish();
    }
}
