/*
 * Handles a poll answer. A non-zero order id means a new order, which is broadcast within the app
 * and ends polling. An id of 0 schedules the next poll after the interval.
 */
package com.talmerex.lv.service;

import android.content.Intent;

import com.android.volley.Response;
import com.talmerex.lv.service.data.Order;

class OrderResponseListener implements Response.Listener<Order> {

    final OrderPollTask owner;

    OrderResponseListener(OrderPollTask owner) {

        this.owner = owner;

    }

    @Override
    public void onResponse(Order order) {

        if (owner.service.destroyed) return;

        // Only 0 counts as no order; any other id, negative ones included, is treated as a new
        // order.
        if (order.getId() != 0) {

            Intent intent = new Intent("BaseActivity.BROADCAST_NEW_ORDER");
            intent.putExtra("LocationService.DATA", order);
            // Limits delivery to receivers in this app's package.
            intent.setPackage(owner.service.getPackageName());

            owner.service.sendBroadcast(intent);
            owner.service.handler.removeCallbacks(owner.service.pollRunnable);

            // Stopping leads to onDestroy, which sets destroyed so that any later answer is
            // ignored.
            owner.service.stopSelf();

        } else {

            owner.service.handler.removeCallbacks(owner.service.pollRunnable);
            owner.service.handler.postDelayed(owner.service.pollRunnable, owner.service.pollIntervalMs);

        }
    }
}
