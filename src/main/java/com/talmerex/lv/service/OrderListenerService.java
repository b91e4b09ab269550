/*
 * Service that polls the server for a new order every 5 seconds. Each poll is one run of
 * OrderPollTask on the handler. Its response or error listener then decides whether to post the
 * next run, so only one poll is in flight at a time. Polling ends when an order arrives and the
 * service stops itself, or when onDestroy sets destroyed.
 */
package com.talmerex.lv.service;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

public class OrderListenerService extends Service {

    /**
     * Time in ms from one answer, or one start, to the next request.
     */
    final long pollIntervalMs = 5000;

    Handler handler;
    /** Set in onDestroy: an answer that comes later polls no more. */
    boolean destroyed;
    /**
     * One runnable instance is shared by every place that schedules it, which is what lets
     * removeCallbacks cancel the pending run.
     */
    Runnable pollRunnable = new OrderPollTask(this);

    private NotificationManager notificationManager;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {

        destroyed = true;
        try {
            // handler is still null if the service is destroyed before any start, and the catch
            // covers that case.
            handler.removeCallbacks(pollRunnable);
        } catch (Exception ignored) {}

        super.onDestroy();

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        notificationManager = (NotificationManager) getApplicationContext().getSystemService(NOTIFICATION_SERVICE);

        // A repeated start cancels the old handler's pending poll before replacing the handler, so
        // restarts do not double the polling.
        if (handler != null) {
            handler.removeCallbacks(pollRunnable);
        }

        // The Handler binds to the thread running onStartCommand, the main thread, so polls are
        // posted there.
        handler = new Handler();
        handler.postDelayed(pollRunnable, pollIntervalMs);

        return START_STICKY;

    }
}
