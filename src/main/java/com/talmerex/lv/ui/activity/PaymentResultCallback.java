/*
 * Chooses what follows the drv_paid signal from the payment type of the activity's order, which
 * PaidOrderCallback has just replaced with the server's copy.
 */
package com.talmerex.lv.ui.activity;

import android.content.Intent;
import android.os.Handler;

import com.android.volley.Response;
import com.talmerex.lv.service.data.Order;

class PaymentResultCallback implements Response.Listener {

    final PaidOrderCallback parent;
    final Order order;

    PaymentResultCallback(PaidOrderCallback parent, Order order) {
        this.parent = parent;
        this.order = order;
    }

    @Override
    public void onResponse(Object result) {

        // Cash orders finish here: rate the client if one is attached, otherwise show the final
        // price dialog. Other payments run priceRunnable after 5000 ms.
        if (parent.parent.owner.activity.order.getPayment().equals("cash")) {
            parent.parent.owner.activity.hideProgress();
            // getClient() must be non-null here; only its id chooses between the rating screen and
            // the dialog.
            if (parent.parent.owner.activity.order.getClient().getId() != 0) {
                Intent intent = new Intent(parent.parent.owner.activity, RateTheClientActivity.class);
                // This is the order given to the constructor, the same object PaidOrderCallback
                // stored on the activity.
                intent.putExtra("RateTheClientActivity.DATA", order);
                parent.parent.owner.activity.startActivity(intent);
                parent.parent.owner.activity.finish();
            } else {
                parent.parent.owner.activity.showFinalPriceDialog();
            }
        } else {
            // A new Handler is created on each non-cash response and kept in priceHandler,
            // replacing any earlier one.
            parent.parent.owner.activity.priceHandler = new Handler();
            parent.parent.owner.activity.showProgress();
            parent.parent.owner.activity.priceHandler.postDelayed(parent.parent.owner.activity.priceRunnable, 5000);
            parent.parent.owner.activity.isDialogShown = true;
        }
    }
}
