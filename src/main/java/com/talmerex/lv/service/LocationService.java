/*
 * Android service that owns one LocationSenderThread for its lifetime. The first start with an
 * intent creates and starts the thread, passing it the token from the intent extras, and later
 * starts leave it alone. onDestroy sends the stop command to the thread's handler.
 */
package com.talmerex.lv.service;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;

public class LocationService extends Service {


    /**
     * Null until the first start that comes with a non-null intent.
     */
    private LocationSenderThread locationThread;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        Bundle b = new Bundle();

        // Command 1 tells the sender thread to stop location updates and quit its looper.
        b.putInt("LocationService.COMMAND", 1);

        Message msg = new Message();
        msg.setData(b);

        try {
            // If the thread has not yet created its handler, no stop message is sent.
            if (locationThread != null && locationThread.getHandler() != null) locationThread.getHandler().sendMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // With START_STICKY the system may restart the service with a null intent, and such a
        // restart creates no thread.
        if (locationThread == null && intent != null) {

            locationThread = new LocationSenderThread(this);
            locationThread.setName("LocationSenderThread");
            locationThread.setToken(intent.getExtras().getString("LocationService.USER_TOKEN"));
            locationThread.start();

        }

        return START_STICKY;

    }
}
