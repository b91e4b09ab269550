/*
 * Error listener for the one-off location send from LocationSenderThread; a failed send is
 * dropped, with no retry.
 */
package com.talmerex.lv.service;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class SenderErrorListener implements Response.ErrorListener {

    final LocationSenderThread owner;

    SenderErrorListener(LocationSenderThread owner) {

        this.owner = owner;

    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {


    }
}
