/*
 * Error handler for the order-state poll that EnterPriceTimeoutTask runs for EnterPriceActivity.
 * Transport failures and server errors of 500 or above end in a connection or generic error
 * dialog, while other server replies are parsed as an ErrorRequest; code 23 stops the price poll
 * and leaves the screen, through the client rating screen when the order has a client id. The
 * whole body sits in a try, so a failure while parsing or building dialogs is swallowed.
 */
package com.talmerex.lv.ui.activity;

import android.app.AlertDialog;
import android.content.Intent;

import com.talmerex.lv.AppHelpers;
import com.talmerex.lv.R;
import com.talmerex.lv.service.data.ErrorRequest;

import java.net.ConnectException;

class EnterPriceErrorCallback implements com.android.volley.Response.ErrorListener {
    final EnterPriceTimeoutTask task;


    EnterPriceErrorCallback(EnterPriceTimeoutTask task) {
        this.task = task;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        task.activity.hideProgress();

        AlertDialog.Builder alertDialogBuilder;

        try {
            task.activity.isDialogShown = false;

            com.google.gson.Gson gson = new com.google.gson.Gson();

            alertDialogBuilder = new AlertDialog.Builder(task.activity);
            // A missing error.networkResponse, a missing data, or a statusCode of 500 or more goes here; a connect failure
            // gets the internet dialog instead.
            if (error.networkResponse == null || error.networkResponse.data == null || error.networkResponse.statusCode >= 500) {
                if (error.getCause() instanceof ConnectException) {
                    AppHelpers.showInternetError(task.activity);
                } else {
                    alertDialogBuilder.setMessage(task.activity.getResources().getString(R.string.error_default));
                    alertDialogBuilder.setPositiveButton("OK", new EnterPriceErrorDialogListener(this));
                    if (!task.activity.isFinishing()) {
                        // show it
                        alertDialogBuilder.create().show();
                    }
                }
            }
            // error response from the server
            else {
                // The body is decoded with the platform default charset and mapped to
                // ErrorRequest; if fromJson returns null, as it does for an empty body, getCode
                // throws and the catch below ends the method.
                String errorJson = new String(error.networkResponse.data);
                ErrorRequest errorObject = gson.fromJson(errorJson, ErrorRequest.class);

                // Codes other than 23 do nothing here, and no error path posts a new poll.
                if (errorObject.getCode() == 23) {
                    task.activity.priceHandler.removeCallbacks(task.activity.priceRunnable);
                    task.activity.hideProgress();
                    // When the client id is 0 the rating screen is skipped and finishWithoutRating
                    // is called instead.
                    if (task.activity.order.getClient().getId() != 0) {
                        // show rate the client
                        Intent r = new Intent(task.activity, RateTheClientActivity.class);
                        r.putExtra("RateTheClientActivity.DATA", task.activity.order);
                        task.activity.startActivity(r);
                        task.activity.finish();
                    } else {
                        task.activity.finishWithoutRating();
                    }
                }
            }

        } catch (Exception e) {
            return;
        }
    }
}
