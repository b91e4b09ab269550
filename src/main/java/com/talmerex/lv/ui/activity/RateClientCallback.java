/*
 * Closes the client-rating screen once the server confirms the request; the response body is
 * ignored.
 */
package com.talmerex.lv.ui.activity;

import com.android.volley.Response;

class RateClientCallback implements Response.Listener {

    final RateTheClientActivity activity;

    RateClientCallback(RateTheClientActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object object) {
        activity.finish();
    }
}
