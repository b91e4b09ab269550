/*
 * Accept button handler for a new order: shows progress, stops the accept countdown so it cannot
 * time out and ignore the order mid-request, and sends the drv_assign signal.
 */
package com.talmerex.lv.ui.activity;

import android.view.View;

import com.talmerex.lv.service.ApiClient;

class OrderAcceptClickListener implements View.OnClickListener {

    final NewOrderActivity activity;

    OrderAcceptClickListener(NewOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showProgress();

        activity.countdownHandler.removeCallbacks(activity.countdownRunnable);

        ApiClient.setOrderSignal(activity.order.getId(), "drv_assign", new OrderAcceptCallback(this), activity.errorCallback);
    }
}
