/*
 * A dialog click handler bound to one BaseActivity; it ignores which button was pressed and always
 * runs the same steps.
 */
package com.talmerex.lv.ui.activity;

import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.talmerex.lv.service.OrderListenerService;

class OrderCancelledDialogListener implements android.content.DialogInterface.OnClickListener {
    final BaseActivity activity;

    OrderCancelledDialogListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            // Restarts OrderListenerService and clears notification id 1. finish runs even if
            // either step throws, so OK always closes the screen.
            this.activity.startService(new Intent(this.activity, OrderListenerService.class));
            NotificationManager nMgr = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
            // Cancelling an id with nothing showing does nothing.
            nMgr.cancel(1);
        } catch (Exception e) {

        }
        this.activity.finish();
    }
}
