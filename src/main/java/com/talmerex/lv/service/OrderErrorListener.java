/*
 * Error listener for an order poll: after a failed request it schedules the next poll, so errors
 * do not end the polling loop.
 */
package com.talmerex.lv.service;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class OrderErrorListener implements Response.ErrorListener {

    final OrderPollTask owner;

    OrderErrorListener(OrderPollTask owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        // An answer that arrives after onDestroy must not post again, or polling would resume on a
        // stopped service.
        if (owner.service.destroyed) return;
        // Removing the runnable first keeps at most one poll pending, even when a start and an
        // answer overlap.
        owner.service.handler.removeCallbacks(owner.service.pollRunnable);
        owner.service.handler.postDelayed(owner.service.pollRunnable, owner.service.pollIntervalMs);
    }
}
