/*
 * A listener for another rejection request: the response is ignored, and the intent RejectActivity
 * supplied when sending the request is what the caller receives with the result.
 */
package com.talmerex.lv.ui.activity;

import android.app.Activity;
import android.content.Intent;

import com.android.volley.Response;

class RejectChangedMindCallback implements Response.Listener {

    final RejectActivity activity;
    final Intent intent;

    RejectChangedMindCallback(RejectActivity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public void onResponse(Object object) {
        // setResult must come before finish() for the caller to get RESULT_CANCELED with this
        // intent.
        activity.setResult(Activity.RESULT_CANCELED, intent);
        activity.hideProgress();
        activity.finish();
    }
}
