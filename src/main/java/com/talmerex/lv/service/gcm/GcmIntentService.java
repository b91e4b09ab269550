/*
 * Handles incoming GCM intents on a worker thread: onHandleIntent sorts them by message type,
 * turning send-error and deleted-message events into a plain text notification and passing data
 * messages to handleData. handleData reads the type, id, message and order extras and builds one
 * notification from the message text. Depending on the type, it then broadcasts a parsed Order,
 * attaches a tap action that opens GeneralActivity, or broadcasts a cancelled order id. Both
 * notification paths post under id 1, so a new notification replaces the one still showing.
 */
package com.talmerex.lv.service.gcm;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.gson.Gson;
import com.talmerex.lv.R;
import com.talmerex.lv.service.data.Order;
import com.talmerex.lv.ui.activity.GeneralActivity;

public class GcmIntentService extends IntentService {

    private static final String TAG = GcmIntentService.class.getName();

    private NotificationManager notificationManager;

    public GcmIntentService() {
        super("GcmIntentService");
    }


    /**
     * Turns one data message into a notification plus, for some types, an in-app broadcast;
     * unknown types still get the plain notification.
     */
    private void handleData(Bundle extras) {


        notificationManager = (NotificationManager) getApplicationContext().getSystemService(NOTIFICATION_SERVICE);

        String type = extras.getString("type");
        String orderJson;
        Order order = null;
        String orderId;


        // A switch on a null String throws NullPointerException, so a missing type becomes empty
        // and lands in the default branch.
        if (type == null)
            type = "";

        orderId = extras.getString("id");

        String message = extras.getString("message");

        // A missing message becomes empty so the notification gets empty text rather than null.
        if (message == null)
            message = "";

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.ic_launcher)
                .setDefaults(NotificationCompat.DEFAULT_SOUND)
                .setAutoCancel(true)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(message);

        switch (type) {
            case "deferred_order":
                orderJson = extras.getString("order");

                Gson gson = new Gson();

                // A missing or empty order extra leaves order null, and the broadcast below still
                // goes out carrying that null extra.
                if (!TextUtils.isEmpty(orderJson)) {
                    order = gson.fromJson(orderJson, Order.class);
                }
                Intent intentPlannedOrder = new Intent("BaseActivity.BROADCAST_PLANED_ORDER");
                intentPlannedOrder.putExtra("GcmIntentService", order);
                // setPackage limits delivery to receivers inside this app.
                intentPlannedOrder.setPackage(getPackageName());
                sendBroadcast(intentPlannedOrder);
                break;


            case "new_news":
                Intent news = new Intent(getApplicationContext(), GeneralActivity.class);
                news.putExtra("GeneralActivity.TAB_TYPE", 3);

                // With request code 0 and no flags, a matching PendingIntent the system already
                // holds is reused as it is.
                PendingIntent resultPendingIntent =
                        PendingIntent.getActivity(
                                getApplicationContext(),
                                0,
                                news,
                                0
                        );

                builder.setContentIntent(resultPendingIntent);
                break;


            case "cancelled_by_client":
                // parseInt throws when the id extra is missing or not a number; the catch then
                // skips the cancel broadcast, but the notification below is still posted.
                try {
                    Intent intentCanceled = new Intent("BaseActivity.BROADCAST_CANCEL_ORDER");
                    intentCanceled.putExtra("GcmIntentService", Integer.parseInt(orderId));
                    intentCanceled.setPackage(getPackageName());
                    sendBroadcast(intentCanceled);
                } catch (Exception e) {
                }
                break;

            default:
                break;
        }

        // Runs for every type, so a message that also produced a broadcast still shows a
        // notification.
        notificationManager.notify(1, builder.build());
    }

    /**
     * Used only for GCM status events; BigTextStyle lets the full extras dump show when the
     * notification is expanded.
     */
    private void showTextNotification(String message) {

        notificationManager = (NotificationManager) getApplicationContext().getSystemService(NOTIFICATION_SERVICE);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle("GCM Notification")
                .setStyle(new NotificationCompat.BigTextStyle()
                        .bigText(message))
                .setContentText(message);

        notificationManager.notify(1, builder.build());

    }

    @Override
    protected void onHandleIntent(Intent intent) {

        try {
            Bundle extras = intent.getExtras();
            String messageType = GoogleCloudMessaging.getInstance(this).getMessageType(intent);

            // Empty extras and unrecognised message types pass through without any notification.
            if (!extras.isEmpty()) {
                if (GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR.equals(messageType)) {
                    showTextNotification("Send error: " + extras.toString());
                } else if (GoogleCloudMessaging.MESSAGE_TYPE_DELETED.equals(messageType)) {
                    showTextNotification("Deleted messages on server: " + extras.toString());
                } else if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE.equals(messageType)) {
                    handleData(extras);

                    Log.i(TAG, "Received: " + extras.toString());
                }
            }
        } finally {
            // In finally so the wakeful intent is completed even if handling throws.
            GcmBroadcastReceiver.completeWakefulIntent(intent);
        }
    }

}
