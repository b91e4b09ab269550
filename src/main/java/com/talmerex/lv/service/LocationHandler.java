/*
 * Handler on the location sender thread's looper that stops that thread on request.
 * LocationService.onDestroy posts command 1. This handler then removes the shared listener from
 * both location managers and quits the looper, which lets LocationSenderThread.run return.
 */
package com.talmerex.lv.service;

import android.os.Handler;
import android.os.Message;

class LocationHandler extends Handler {

    final LocationSenderThread thread;

    LocationHandler(LocationSenderThread senderThread) {

        this.thread = senderThread;

    }

    @Override
    public void handleMessage(Message msg) {

        // A message without this key reads as 0 and is ignored.
        int command = msg.getData().getInt("LocationService.COMMAND");

        // Command 1 stops location updates and ends the thread's looper.
        if (command == 1) {

            // Either manager may still be null if run failed before fetching it.
            if (thread.gpsManager != null) {

                thread.gpsManager.removeUpdates(thread.locationListener);

            }

            if (thread.networkManager != null) {

                thread.networkManager.removeUpdates(thread.locationListener);

            }

            getLooper().quit();

        }


    }

}
