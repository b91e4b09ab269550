/*
 * Click handler that makes a back button on CancelPaymentActivity act like the system back key by
 * calling onBackPressed.
 */
package com.talmerex.lv.ui.activity;

import android.view.View;

class CancelPaymentBackClickListener implements View.OnClickListener {
    final CancelPaymentActivity activity;

    CancelPaymentBackClickListener(CancelPaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.onBackPressed();
    }
}
