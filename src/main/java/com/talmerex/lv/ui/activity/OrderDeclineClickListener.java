/*
 * Decline button handler: stops the accept countdown so it cannot also fire the ignore request,
 * then reports the order as ignored on the server.
 */
package com.talmerex.lv.ui.activity;

import android.view.View;

import com.talmerex.lv.service.ApiClient;

class OrderDeclineClickListener implements View.OnClickListener {

    final NewOrderActivity activity;

    OrderDeclineClickListener(NewOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.countdownHandler.removeCallbacks(activity.countdownRunnable);
        ApiClient.ignoreOrder(activity.order.getId(), new OrderDeclineCallback(this), activity.errorCallback);
    }
}
