/*
 * Back-control click handler for the car-edit screen that delegates to onBackPressed, as the
 * system back key does.
 */
package com.talmerex.lv.ui.activity;

import android.view.View;

class CarEditBackListener implements View.OnClickListener {

    final ProfileCarEditActivity activity;

    CarEditBackListener(ProfileCarEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
