/*
 * Error listener for calls whose outcome no caller waits on, such as updateRegistrationId; it only
 * logs and never retries.
 */
package com.talmerex.lv.service;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class FailureListener implements Response.ErrorListener {
    @Override
    public void onErrorResponse(VolleyError volleyError) {
        Log.e("DONE", "Error");
    }
}
