/*
 * Cancel handler for the planned-order dialog; like PlannedOrderConfirmListener it removes
 * notification id 1, but it opens no screen, so the planned order is not shown.
 */
package com.talmerex.lv.ui.activity;

import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;

class PlannedOrderDismissListener implements android.content.DialogInterface.OnClickListener {
    final OrderBroadcastReceiver receiver;

    PlannedOrderDismissListener(OrderBroadcastReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        NotificationManager nMgr = (NotificationManager) receiver.activity.getSystemService(Context.NOTIFICATION_SERVICE);
        nMgr.cancel(1);
    }
}
