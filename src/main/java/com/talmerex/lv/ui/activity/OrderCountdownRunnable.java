/*
 * Runs one tick of the new-order accept countdown: decrements the seconds, shows them on the
 * accept text and reposts itself after 1000 ms. At zero it disables accept and reports the order
 * as ignored.
 */
package com.talmerex.lv.ui.activity;

import android.app.NotificationManager;
import android.content.Context;

import com.talmerex.lv.R;
import com.talmerex.lv.service.ApiClient;

class OrderCountdownRunnable implements Runnable {

    final NewOrderActivity activity;

    OrderCountdownRunnable(NewOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.countdownSeconds--;

        activity.acceptText.setText(activity.getResources().getString(R.string.accept) + " (" + activity.countdownSeconds + ")");

        if (activity.countdownSeconds != 0) {
            // From 3, this run shows 2 and cancels notification 2; two runs later the count
            // reaches 0.
            if (activity.countdownSeconds == 2) {
                // Dismiss notification 2 sec before the timeout
                ((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(2);
            }
            activity.countdownHandler.postDelayed(activity.countdownRunnable, 1000);
        } else {
            activity.acceptButton.setEnabled(false);
            ApiClient.ignoreOrder(activity.order.getId(), new OrderTimeoutCallback(this), activity.errorCallback);
        }
    }
}
