/*
 * Background thread with its own looper that takes location fixes from the network and GPS
 * providers and sends positions to the server. run prepares the looper and creates the
 * LocationHandler that will later stop the thread. It then registers one LocationChangeListener
 * with both providers and sends the last known fix once through ApiClient.updateLocation. Finally
 * it blocks in Looper.loop until the handler quits it. The managers and the listener are
 * package-visible so that the handler can unregister the listener.
 */
package com.talmerex.lv.service;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

class LocationSenderThread extends Thread {

    private Handler handler;
    private String token;

    final LocationService service;

    LocationSenderThread(LocationService service) {
        this.service = service;
    }

    /**
     * Null until run has created the handler, so callers must check for null, as
     * LocationService.onDestroy does.
     */
    public Handler getHandler() {
        return handler;
    }

    public void setToken(String token) {
        this.token = token;
    }

    LocationManager gpsManager;
    LocationManager networkManager;
    /**
     * One listener instance serves both providers, so removing it from each manager stops every
     * update.
     */
    LocationListener locationListener = new LocationChangeListener(this);

    @Override
    public void run() {

        // The looper must exist before the Handler is created and before requestLocationUpdates,
        // which delivers its callbacks on this thread's looper.
        Looper.prepare();

        handler = new LocationHandler(this);

        // If a provider is off or the call throws, the failure is swallowed and the thread still
        // goes on to its loop.
        try {

            networkManager = (LocationManager) service.getSystemService(Context.LOCATION_SERVICE);
            gpsManager = (LocationManager) service.getSystemService(Context.LOCATION_SERVICE);

            if (networkManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                // 1000 * 10 sets at least 10000 ms between updates, and a distance of 0 means no
                // minimum movement is required.
                networkManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000 * 10, 0, locationListener);
            }

            if (gpsManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                gpsManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000 * 10, 0, locationListener);
            }

        } catch (Exception ignored) {}

        try {
            Location location = gpsManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);

            // Sends one position at once, if the manager still holds one, before any new fix
            // arrives.
            if (location != null) {
                ApiClient.updateLocation(location.getLatitude(), location.getLongitude(), new SenderUpdateListener(this), new SenderErrorListener(this));
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Blocks here, handling listener callbacks and handler messages, until LocationHandler
        // calls quit.
        Looper.loop();

    }

}
