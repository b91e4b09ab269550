/*
 * After the server confirms the cancellation, stops the selected-time countdown so it cannot fire
 * the unassign request, hides progress and closes the screen.
 */
package com.talmerex.lv.ui.activity;

import com.android.volley.Response;

class SelectedTimeCancelCallback implements Response.Listener {

    final SelectedTimeActivity activity;

    SelectedTimeCancelCallback(SelectedTimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object object) {
        activity.countdownHandler.removeCallbacks(activity.tick);
        activity.hideProgress();
        activity.finish();
    }
}
