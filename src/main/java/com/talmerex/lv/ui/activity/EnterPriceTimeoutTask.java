/*
 * Runnable posted on EnterPriceActivity's priceHandler that fetches the current order, routing the
 * reply to EnterPriceStateCallback and failures to EnterPriceErrorCallback.
 */
package com.talmerex.lv.ui.activity;

import com.talmerex.lv.service.ApiClient;

// Checks the current order state
class EnterPriceTimeoutTask implements Runnable {
    final EnterPriceActivity activity;


    EnterPriceTimeoutTask(EnterPriceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ApiClient.getCurrentOrder(new EnterPriceStateCallback(this), new EnterPriceErrorCallback(this));
    }
}
