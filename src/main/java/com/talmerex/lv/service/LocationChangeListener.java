/*
 * A location listener created for a LocationSenderThread. Each fix is posted straight to
 * ApiClient.updateLocation, and the provider status callbacks do nothing.
 */
package com.talmerex.lv.service;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

/**
 * Sends each location that the GPS or network provider reports to the server.
 */
class LocationChangeListener implements LocationListener {

    final LocationSenderThread thread;

    LocationChangeListener(LocationSenderThread thread) {

        this.thread = thread;

    }

    @Override
    public void onLocationChanged(Location location) {

        // One request is sent per fix, with no throttling here, so the send rate follows how often
        // the listener was registered to receive updates.
        ApiClient.updateLocation(location.getLatitude(), location.getLongitude(), new LocationUpdateListener(this), new LocationErrorListener(this));

    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
