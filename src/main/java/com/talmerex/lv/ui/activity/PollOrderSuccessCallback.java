/*
 * Success handler for BaseActivity's order poll: a cancelled state shows the cancelled dialog and
 * ends polling by not rescheduling, and any other state queues the next poll five seconds later on
 * the activity's handler.
 */
package com.talmerex.lv.ui.activity;

import com.talmerex.lv.service.data.Order;

class PollOrderSuccessCallback implements com.android.volley.Response.Listener<Order> {
    final PollOrderStatusTask pollTask;

    PollOrderSuccessCallback(PollOrderStatusTask pollTask) {
        this.pollTask = pollTask;

    }

    @Override
    public void onResponse(Order result) {
        if ("cancelled_by_client".equals(result.getState())
                || "cancelled_driver_didnt_show".equals(result.getState())) {
            pollTask.activity.showOrderCancelledDialog();
            return;
        }

        pollTask.activity.handler.removeCallbacks(this.pollTask.activity.pollRunnable);
        pollTask.activity.handler.postDelayed(this.pollTask.activity.pollRunnable, 5000L);
    }
}
