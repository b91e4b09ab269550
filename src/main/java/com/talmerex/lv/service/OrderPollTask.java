/*
 * One poll step: it requests the next order and passes itself to both listeners, which reach the
 * service through it to reschedule or stop.
 */
package com.talmerex.lv.service;

class OrderPollTask implements Runnable {

    final OrderListenerService service;

    OrderPollTask(OrderListenerService service) {
        this.service = service;
    }

    @Override
    public void run() {
        ApiClient.getOrders(new OrderResponseListener(this), new OrderErrorListener(this));
    }
}
