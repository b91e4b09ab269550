/*
 * Click handler on StartTripActivity that stops the countdown, shows progress and sends the
 * "drv_pick_up" signal; PickUpCallback handles success and the activity's shared errorCallback
 * handles failure.
 */
package com.talmerex.lv.ui.activity;

import android.view.View;

import com.talmerex.lv.service.ApiClient;
import com.talmerex.lv.service.data.Order;

class PickUpClickListener implements View.OnClickListener {
    final StartTripActivity activity;
    final Order order;

    PickUpClickListener(StartTripActivity activity, Order order) {
        this.activity = activity;
        this.order = order;
    }

    @Override
    public void onClick(View v) {
        this.activity.countdownHandler.removeCallbacks(this.activity.countdownTask);
        // showProgress does nothing while a dialog is already up, so a second tap adds no second
        // dialog.
        this.activity.showProgress();
        ApiClient.setOrderSignal(order.getId(), "drv_pick_up", new PickUpCallback(this), activity.errorCallback);
    }
}
