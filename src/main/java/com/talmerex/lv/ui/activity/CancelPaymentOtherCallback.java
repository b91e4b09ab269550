/*
 * A success listener for another cancel-payment request; it ignores the response body and hides
 * CancelPaymentActivity's progress before closing that screen once the server has answered.
 */
package com.talmerex.lv.ui.activity;

import android.app.Activity;

class CancelPaymentOtherCallback implements com.android.volley.Response.Listener {
    final CancelPaymentActivity activity;

    CancelPaymentOtherCallback(CancelPaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object result) {
        // Reports RESULT_CANCELED regardless of the response; setResult must come before finish to
        // reach the caller.
        this.activity.setResult(Activity.RESULT_CANCELED);
        this.activity.hideProgress();
        this.activity.finish();
    }
}
