/*
 * A success listener for one of RejectActivity's rejection requests; it returns the intent given
 * at construction as the result data, so its extras reach the caller's onActivityResult.
 */
package com.talmerex.lv.ui.activity;

import android.app.Activity;
import android.content.Intent;

import com.android.volley.Response;

class RejectCarBrokeDownCallback implements Response.Listener {

    final RejectActivity activity;
    final Intent intent;

    RejectCarBrokeDownCallback(RejectActivity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public void onResponse(Object object) {
        // The result is set before finish(), so the caller gets RESULT_CANCELED with this intent.
        activity.setResult(Activity.RESULT_CANCELED, intent);
        activity.hideProgress();
        activity.finish();
    }
}
