// Stand-in for Google Play services on the device (not served, and this host has none): only the
// member the app calls.
package com.google.android.gms.common;

/**
 * Only SUCCESS is defined, unlike Play services, whose class also holds error codes.
 */
public class ConnectionResult {

    public static final int SUCCESS = 0;
}
