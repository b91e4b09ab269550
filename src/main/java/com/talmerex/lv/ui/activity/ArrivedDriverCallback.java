/*
 * Handles a successful response on the selected-time screen by stopping its countdown, recording
 * the chosen minutes as the order's arrival time, and opening the arrived-driver screen with that
 * order.
 */
package com.talmerex.lv.ui.activity;

import android.content.Intent;

import com.android.volley.Response;

class ArrivedDriverCallback implements Response.Listener {

    final SelectedTimeActivity activity;

    ArrivedDriverCallback(SelectedTimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object object) {
        activity.countdownHandler.removeCallbacks(activity.tick);

        // Set before the intent is built so the order passed on carries the arrival time.
        activity.order.setArrivalTime(activity.selectedMinutes);

        Intent i = new Intent(activity, ArrivedDriverActivity.class);
        i.putExtra("ArrivedDriverActivity.DATA", activity.order);
        activity.startActivity(i);

        activity.hideProgress();
        activity.finish();
    }
}
