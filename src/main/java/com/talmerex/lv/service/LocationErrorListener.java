/*
 * Error listener for location sends made on behalf of a LocationChangeListener; a failed send is
 * dropped, and nothing is retried.
 */
package com.talmerex.lv.service;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class LocationErrorListener implements Response.ErrorListener {

    final LocationChangeListener owner;

    LocationErrorListener(LocationChangeListener owner) {

        this.owner = owner;

    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {


    }
}
