/*
 * Delayed task posted by OrderBroadcastReceiver that removes the new-order notification, id 2,
 * fifteen seconds after it is shown; any exception is ignored.
 */
package com.talmerex.lv.ui.activity;

import android.app.NotificationManager;
import android.content.Context;

class CancelNotificationTask implements Runnable {
    final OrderBroadcastReceiver receiver;


    CancelNotificationTask(OrderBroadcastReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        try {
            NotificationManager nMgr = (NotificationManager) receiver.activity.getSystemService(Context.NOTIFICATION_SERVICE);
            nMgr.cancel(2);
        } catch (Exception e) {

        }
    }
}
