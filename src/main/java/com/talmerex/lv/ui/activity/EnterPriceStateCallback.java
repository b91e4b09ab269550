/*
 * Success handler for the state poll on EnterPriceActivity: while the order is
 * "waiting_for_payment" it queues the next poll five seconds later, and on "delivered_client" it
 * stops polling and shows a non-cancellable dialog with the cannot_paid message. Any other state
 * schedules nothing, so polling ends there.
 */
package com.talmerex.lv.ui.activity;

import android.app.AlertDialog;

import com.talmerex.lv.R;
import com.talmerex.lv.service.data.Order;

class EnterPriceStateCallback implements com.android.volley.Response.Listener<Order> {
    final EnterPriceTimeoutTask task;


    EnterPriceStateCallback(EnterPriceTimeoutTask task) {
        this.task = task;
    }

    @Override
    public void onResponse(Order order) {
        AlertDialog alertDialog;
        AlertDialog.Builder alertDialogBuilder;

        switch (order.getState()) {
            case "waiting_for_payment":
                // Removing before posting keeps at most one pending priceRunnable, even if another
                // path had already queued one.
                task.activity.priceHandler.removeCallbacks(task.activity.priceRunnable);
                task.activity.priceHandler.postDelayed(task.activity.priceRunnable, 5000L);
                break;

            case "delivered_client":
                task.activity.hideProgress();
                task.activity.isDialogShown = false;
                task.activity.priceHandler.removeCallbacks(task.activity.priceRunnable);

                try {
                    if (!task.activity.isFinishing()) {
                        alertDialogBuilder = new AlertDialog.Builder(task.activity);
                        alertDialogBuilder.setMessage(R.string.cannot_paid);
                        alertDialogBuilder.setPositiveButton(R.string.ok,
                                new CannotPaidDialogListener(this)
                        );
                        alertDialog = alertDialogBuilder.create();
                        alertDialog.setCancelable(false);
                        alertDialog.show();
                    }

                } catch (Exception e) {
                    // Any exception while building or showing the dialog is dropped.
                    return;
                }
        }
    }
}
