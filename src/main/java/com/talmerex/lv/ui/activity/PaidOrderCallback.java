/*
 * Stores the order returned after the price is submitted, stops polling and sends the drv_paid
 * signal, handing the order to PaymentResultCallback.
 */
package com.talmerex.lv.ui.activity;

import com.android.volley.Response;
import com.talmerex.lv.service.ApiClient;
import com.talmerex.lv.service.data.Order;

class PaidOrderCallback implements Response.Listener<Order> {

    final PriceSubmitCallback parent;

    PaidOrderCallback(PriceSubmitCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onResponse(final Order order) {
        parent.owner.activity.order = order;

        // Any exception from removing the poll callbacks is swallowed so the payment signal is
        // still sent.
        try {
            parent.owner.activity.handler.removeCallbacks(parent.owner.activity.pollRunnable);
        }
        catch (Exception exc){}

        ApiClient.setOrderSignal(order.getId(), "drv_paid", new PaymentResultCallback(this, order), parent.owner.activity.errorCallback);
    }
}
