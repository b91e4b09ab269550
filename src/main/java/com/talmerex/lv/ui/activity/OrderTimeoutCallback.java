package com.talmerex.lv.ui.activity;

import android.content.Intent;

import com.a.a.y;
import com.talmerex.lv.service.OrderListenerService;

class OrderTimeoutCallback implements y {

    final OrderCountdownRunnable parent;

    OrderTimeoutCallback(OrderCountdownRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void a(Object result) {
        // Restarts OrderListenerService before this screen closes, as the accept and decline paths
        // also do.
        parent.activity.startService(new Intent(parent.activity, OrderListenerService.class));
        parent.activity.finish();
    }
}
