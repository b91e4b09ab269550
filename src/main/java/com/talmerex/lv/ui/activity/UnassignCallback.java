/*
 * After the server confirms the drv_unassign sent when the selected-time countdown runs out, hides
 * progress and closes the screen.
 */
package com.talmerex.lv.ui.activity;

import com.android.volley.Response;

class UnassignCallback implements Response.Listener {

    final SelectedTimeCountdownRunnable parent;

    UnassignCallback(SelectedTimeCountdownRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void onResponse(Object result) {
        parent.activity.hideProgress();
        parent.activity.finish();
    }
}
