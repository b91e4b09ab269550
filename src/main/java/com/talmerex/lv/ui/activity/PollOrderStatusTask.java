package com.talmerex.lv.ui.activity;

import com.talmerex.lv.service.ApiClient;

//--------------- POLL ORDER STATUS --------------//
//Periodically checks order status
//Cancels order track activity if order has been cancelled
class PollOrderStatusTask implements Runnable {
    final BaseActivity activity;

    PollOrderStatusTask(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // check current order status
        ApiClient.getCurrentOrder(new PollOrderSuccessCallback(this), new PollOrderErrorCallback(this));
    }
}
