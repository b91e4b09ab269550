/*
 * Common base for the driver screens: it locks orientation by screen size, keeps a single progress
 * dialog, checks network and GPS on each resume, and listens for new, cancelled and planned order
 * broadcasts through OrderBroadcastReceiver. For the four order-tracking screens it also posts
 * PollOrderStatusTask on the shared handler five seconds after creation, and the poll callbacks
 * reschedule it. The receiver is registered in onCreate, dropped whenever this activity starts
 * another one, and registered again in the next onStart, so the activity that launched another
 * screen stops reacting to broadcasts until it starts again.
 */
package com.talmerex.lv.ui.activity;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;

import com.talmerex.lv.AppHelpers;
import com.talmerex.lv.R;

import net.hockeyapp.android.CrashManager;

public abstract class BaseActivity extends android.support.v4.app.FragmentActivity {
    /**
     * Null whenever no progress dialog is up; showProgress only creates one when it is null and
     * hideProgress sets it back, so at most one exists per activity.
     */
    protected ProgressDialog progressDialog = null;
    /**
     * Built while the instance is constructed and shared by the click listeners as their Volley
     * error handler.
     */
    protected com.android.volley.Response.ErrorListener errorCallback = AppHelpers.createErrorHandler(this);
    /**
     * Set when this activity starts another one; onStart then registers the order receiver again
     * and clears the flag.
     */
    boolean resumePending = false;
    /**
     * The same instance is posted and removed, so removeCallbacks in the poll callbacks and in
     * onDestroy matches it.
     */
    Runnable pollRunnable = new PollOrderStatusTask(this);
    Handler handler;
    /**
     * Read by OrderBroadcastReceiver to post the new-order notification.
     */
    NotificationManager notificationManager;
    private Handler uiHandler = new Handler();
    private BroadcastReceiver orderReceiver;

    /**
     * Show dialog if GPS is OFF.
     */
    private void showGpsOffDialog() {
        // A failure while building or showing the dialog is ignored and no dialog appears.
        try {
            if (!isFinishing()) {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
                alertDialogBuilder.setMessage(R.string.gps_is_off);
                alertDialogBuilder.setPositiveButton(R.string.ok,
                        new OpenLocationSettingsListener(this)
                );
                // Setting Negative "Cancel" Button
                alertDialogBuilder.setNegativeButton(R.string.cancel,
                        new ExitActivityListener(this)
                );
                android.app.AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.setCancelable(false);
                alertDialog.show();
            }
        } catch (Exception e) {
            return;
        }
    }

    private boolean isGpsEnabled() {
        LocationManager manager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // Only checks that an active network exists, not that it is connected.
        return activeNetworkInfo != null;
    }

    private void registerOrderReceiver() {
        orderReceiver = new OrderBroadcastReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("BaseActivity.BROADCAST_NEW_ORDER");
        filter.addAction("BaseActivity.BROADCAST_CANCEL_ORDER");
        filter.addAction("BaseActivity.BROADCAST_PLANED_ORDER");
        // From API 33 the receiver is registered as not exported, so broadcasts from other apps do
        // not reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            this.registerReceiver(this.orderReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            this.registerReceiver(this.orderReceiver, filter);
        }
    }

    // show dialog that the order has been cancelled
    void showOrderCancelledDialog() {
        try {
            if (!isFinishing()) {
                android.app.AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder(this);
                alertDialogBuilder.setMessage(R.string.error_22);
                alertDialogBuilder.setPositiveButton(R.string.ok,
                        new OrderCancelledDialogListener(this)
                );
                android.app.AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.setCancelable(false);
                alertDialog.show();
            }
        } catch (Exception e) {
            return;
        }
    }

    private void unregisterOrderReceiver() {
        // This can run twice, for example from startActivity and later from onDestroy; the field
        // is not cleared, so the second unregisterReceiver throws IllegalArgumentException, which
        // is swallowed here.
        try {
            if (orderReceiver != null) {
                this.unregisterReceiver(this.orderReceiver);
            }
        } catch (Exception e) {
            return;
        }
    }

    private void checkForCrashes() {
        CrashManager.register(this, "YOUR_HOCKEYAPP_APP_ID");
    }

    private void checkForUpdates() {
        net.hockeyapp.android.UpdateManager.register(this, "YOUR_HOCKEYAPP_APP_ID");
    }

    public boolean isTablet(Context context) {
        // Large and xlarge screens both count as tablets.
        boolean xlarge = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE);
        boolean large = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE);
        return (xlarge || large);
    }

    public void showProgress() {
        if (!isFinishing() && progressDialog == null) {
            progressDialog = ProgressDialog.show(this, "", getString(R.string.msg_data_wait));
        }

    }

    public void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Tablets may rotate between both landscape sides; phones stay in portrait.
        if (this.isTablet(this)) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        handler = new Handler();
        // Only these four tracking screens poll order status; the first check runs 5000 ms after
        // creation and later ones are queued by the poll callbacks.
        if (this instanceof ArrivedDriverActivity || this instanceof EnterPriceActivity || this instanceof SelectedTimeActivity || this instanceof StartTripActivity) {
            handler.postDelayed(pollRunnable, 5000L);
        }

        registerOrderReceiver();
    }

    @Override
    protected void onDestroy() {
        try {
            // Same four-screen check as in onCreate; any error while removing is ignored.
            if (this instanceof ArrivedDriverActivity || this instanceof EnterPriceActivity || this instanceof SelectedTimeActivity || this instanceof StartTripActivity) {
                handler.removeCallbacks(pollRunnable);
            }
        } catch (Exception e) {

        }


        unregisterOrderReceiver();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Dismissed on pause and the field reset, so the next showProgress can create a new
        // dialog.
        this.hideProgress();
    }

    @Override
    protected void onResume() {
        super.onResume();
        checkForCrashes();
        checkForUpdates();

        // Network is checked first; when it is missing, the GPS dialog is not shown on this
        // resume.
        if (!isNetworkAvailable()) {
            AppHelpers.showInternetError(this);
        } else if (!isGpsEnabled()) {
            showGpsOffDialog();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // The receiver is registered again only when this activity launched another one; a plain
        // stop and start keeps the original registration.
        if (resumePending) {
            resumePending = false;
            registerOrderReceiver();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void startActivity(Intent intent) {
        // Every launch from this activity, including the location settings screen, unregisters the
        // order receiver until this activity's next onStart.
        resumePending = true;
        unregisterOrderReceiver();
        super.startActivity(intent);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        resumePending = true;
        unregisterOrderReceiver();
        super.startActivityForResult(intent, requestCode);
    }
}
