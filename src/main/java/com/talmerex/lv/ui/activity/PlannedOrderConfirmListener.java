/*
 * OK handler for the planned-order dialog: it removes notification id 1 and, unless the current
 * activity is one of the five screens listed below, opens ArrivedDriverActivity for the planned
 * order with type 2.
 */
package com.talmerex.lv.ui.activity;

import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.talmerex.lv.service.data.Order;

class PlannedOrderConfirmListener implements android.content.DialogInterface.OnClickListener {
    final OrderBroadcastReceiver receiver;
    final Order order;

    PlannedOrderConfirmListener(OrderBroadcastReceiver receiver, Order order) {
        this.receiver = receiver;
        this.order = order;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        NotificationManager nMgr = (NotificationManager) receiver.activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // The dismiss handler cancels the same id, so the notification goes whichever button is
        // pressed.
        nMgr.cancel(1);

        // On ArrivedDriver, StartTrip, EnterPrice, CancelPayment or Reject screens the click only
        // clears the notification and the planned order is not opened.
        if (!(receiver.activity instanceof ArrivedDriverActivity) &&
                !(receiver.activity instanceof StartTripActivity) &&
                !(receiver.activity instanceof EnterPriceActivity) &&
                !(receiver.activity instanceof CancelPaymentActivity) &&
                !(receiver.activity instanceof RejectActivity)) {

            Intent intent = new Intent(receiver.activity, ArrivedDriverActivity.class);
            intent.putExtra("ArrivedDriverActivity.DATA", this.order);
            intent.putExtra("ArrivedDriverActivity.TYPE", 2);
            receiver.activity.startActivity(intent);

        }

    }
}
