package com.talmerex.lv.service;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

public class OrderListenerService extends Service {

    private final long pollIntervalMs = 5000;

    Handler handler;
    Runnable pollRunnable = new OrderPollTask(this);

    private NotificationManager notificationManager;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {

        try {
            handler.removeCallbacks(pollRunnable);
        } catch (Exception ignored) {}

        super.onDestroy();

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        notificationManager = (NotificationManager) getApplicationContext().getSystemService(NOTIFICATION_SERVICE);

        if (handler != null) {
            handler.removeCallbacks(pollRunnable);
        }

        handler = new Handler();
        handler.postDelayed(pollRunnable, pollIntervalMs);

        return START_STICKY;

    }
}
