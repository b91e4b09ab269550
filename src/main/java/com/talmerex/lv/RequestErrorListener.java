/*
 * Built per screen through AppHelpers.createErrorHandler and given to Volley requests as their
 * error listener. Every failure ends in exactly one dialog on the bound activity, unless that
 * activity is finishing.
 */
package com.talmerex.lv;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.talmerex.lv.service.data.ErrorRequest;
import com.talmerex.lv.ui.activity.BaseActivity;

import java.net.ConnectException;

/**
 * Default error handler of a screen's requests: hides the progress, then shows the internet dialog
 * when the server could not be reached, or else the server's error text.
 */
class RequestErrorListener implements Response.ErrorListener {

    final BaseActivity activity;

    RequestErrorListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.hideProgress();

        // Only a ConnectException cause counts as no connection; any other cause goes on to the
        // message path.
        if (error.getCause() instanceof ConnectException) {
            AppHelpers.showInternetError(activity);
            return;
        }

        String message = activity.getString(R.string.error_default);
        if (error.networkResponse != null && error.networkResponse.data != null) {
            try {
                // The body bytes are decoded with the platform default charset before Gson maps
                // them to ErrorRequest.
                message = new Gson().fromJson(new String(error.networkResponse.data), ErrorRequest.class).getDescription();
            } catch (Exception e) {
                // not an error body: the default text stays
            }
        }
        AppHelpers.showMessage(activity, message);
    }
}
