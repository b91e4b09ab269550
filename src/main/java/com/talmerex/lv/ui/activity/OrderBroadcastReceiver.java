/*
 * Handles the three order broadcasts that BaseActivity registers for, on behalf of the activity
 * that registered it. A new order opens NewOrderActivity with the order from the intent, posts a
 * sound notification that is removed 15 seconds later, and stops OrderListenerService. A
 * cancellation shows the cancelled dialog on any screen but GeneralActivity. A planned order shows
 * a confirm dialog whose buttons are PlannedOrderConfirmListener and PlannedOrderDismissListener.
 */
package com.talmerex.lv.ui.activity;

import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.talmerex.lv.R;
import com.talmerex.lv.service.OrderListenerService;
import com.talmerex.lv.service.data.Order;

class OrderBroadcastReceiver extends BroadcastReceiver {
    final BaseActivity activity;

    OrderBroadcastReceiver(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        Order order;
        AlertDialog.Builder alertDialogBuilder;
        PendingIntent pendingIntent;

        // Actions other than the three registered ones match no case and do nothing; a null action
        // would throw a NullPointerException in this switch.
        switch (intent.getAction()) {

            case "BaseActivity.BROADCAST_NEW_ORDER":

                order = intent.getParcelableExtra("LocationService.DATA");

                // bring the new order activity to the foreground
                Intent notificationIntent = new Intent(this.activity, NewOrderActivity.class);
                notificationIntent.putExtra("NewOrderActivity.DATA", order);

                // With request code 0 and FLAG_UPDATE_CURRENT, a matching existing PendingIntent
                // is reused and its extras are replaced by this order.
                pendingIntent = PendingIntent.getActivity(this.activity, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                try {
                    // Sending it launches NewOrderActivity at once, without waiting for a tap on
                    // the notification.
                    pendingIntent.send();
                } catch (PendingIntent.CanceledException e) {

                    e.printStackTrace();
                }

                // notify the driver of the new order
                android.support.v4.app.NotificationCompat.Builder mBuilder =
                        new android.support.v4.app.NotificationCompat.Builder(this.activity.getApplicationContext())
                                .setSmallIcon(R.drawable.ic_launcher)
                                .setDefaults(android.support.v4.app.NotificationCompat.DEFAULT_SOUND)
                                .setAutoCancel(true)
                                .setContentTitle(activity.getString(R.string.app_name))
                                .setContentText(activity.getResources().getString(R.string.new_order));

                // This tap intent carries no order extra, unlike the one sent above.
                Intent resultIntent = new Intent(this.activity.getApplicationContext(), NewOrderActivity.class);
                PendingIntent resultPendingIntent =
                        PendingIntent.getActivity(this.activity.getApplicationContext(), 0, resultIntent, 0);

                mBuilder.setContentIntent(resultPendingIntent);

                // Id 2 is the id that CancelNotificationTask cancels.
                this.activity.notificationManager.notify(2, mBuilder.build());
                // The Handler binds to the thread running onReceive, which is the main thread for
                // a receiver registered without a scheduler handler.
                new Handler().postDelayed(new CancelNotificationTask(this), 15000L);

                // stop the service
                this.activity.stopService(new Intent(this.activity, OrderListenerService.class));


                break;
            case "BaseActivity.BROADCAST_CANCEL_ORDER":
                intent.getIntExtra("GcmIntentService", 0);
                // GeneralActivity gets no dialog for a cancellation.
                if (!(activity instanceof GeneralActivity)) {
                    activity.showOrderCancelledDialog();
                }
                break;
            case "BaseActivity.BROADCAST_PLANED_ORDER":

                // The planned order is read from the "GcmIntentService" extra, not from the key
                // used for new orders.
                order = intent.getParcelableExtra("GcmIntentService");

                alertDialogBuilder = new AlertDialog.Builder(this.activity);
                alertDialogBuilder.setTitle(R.string.planned_orders);
                alertDialogBuilder.setIcon(R.drawable.ic_page);
                alertDialogBuilder.setMessage(R.string.order_in_30_min);

                alertDialogBuilder.setPositiveButton(R.string.ok,
                        new PlannedOrderConfirmListener(this, order)
                );

                alertDialogBuilder.setNegativeButton(R.string.cancel,
                        new PlannedOrderDismissListener(this)
                );

                try {

                    // The builder is always prepared above, but the dialog is shown only while the
                    // activity is not finishing.
                    if (!activity.isFinishing()) {
                        AlertDialog alertDialog = alertDialogBuilder.create();
                        alertDialog.setCancelable(false);
                        alertDialog.show();
                    }
                } catch (Exception e) {
                    return;
                }
                break;
        }
    }
}
