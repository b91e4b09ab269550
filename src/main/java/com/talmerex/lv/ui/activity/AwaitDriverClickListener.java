/*
 * Click handler on ArrivedDriverActivity that shows progress and sends the "drv_await" signal for
 * the order. AwaitDriverCallback handles success and the activity's shared errorCallback handles
 * failure.
 */
package com.talmerex.lv.ui.activity;

import android.view.View;

import com.talmerex.lv.service.ApiClient;
import com.talmerex.lv.service.data.Order;

class AwaitDriverClickListener implements View.OnClickListener {
    final ArrivedDriverActivity activity;
    final Order order;

    AwaitDriverClickListener(ArrivedDriverActivity activity, Order order) {
        this.activity = activity;
        this.order = order;
    }

    @Override
    public void onClick(View v) {
        this.activity.showProgress();
        ApiClient.setOrderSignal(order.getId(), "drv_await", new AwaitDriverCallback(this), this.activity.errorCallback);
    }
}
