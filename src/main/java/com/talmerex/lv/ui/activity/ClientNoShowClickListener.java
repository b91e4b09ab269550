/*
 * Click handler on StartTripActivity that sends the "drv_client_didnt_show" signal for the order,
 * with ClientNoShowCallback on success and the activity's shared errorCallback on failure.
 */
package com.talmerex.lv.ui.activity;

import android.view.View;

import com.talmerex.lv.service.ApiClient;
import com.talmerex.lv.service.data.Order;

// Listener for "client didn't show" button - sends the signal for the order
class ClientNoShowClickListener implements View.OnClickListener {
    final StartTripActivity activity;
    final Order order;

    ClientNoShowClickListener(StartTripActivity activity, Order order) {
        this.activity = activity;
        this.order = order;
    }

    @Override
    public void onClick(View v) {
        // Unlike the pick-up and await handlers, no progress dialog is shown while this request
        // runs.
        ApiClient.setOrderSignal(order.getId(), "drv_client_didnt_show",
                new ClientNoShowCallback(this), activity.errorCallback);
    }
}
