/*
 * Success handler for the "drv_pick_up" signal: it removes StartTripActivity's countdown again,
 * opens EnterPriceActivity with the same order, then hides progress and finishes the trip screen.
 */
package com.talmerex.lv.ui.activity;

import android.content.Intent;

class PickUpCallback implements com.android.volley.Response.Listener {
    final PickUpClickListener clickListener;

    PickUpCallback(PickUpClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onResponse(Object status) {
        // Repeats the removal done on click, so no countdown tick is left pending when the screen
        // closes.
        this.clickListener.activity.countdownHandler.removeCallbacks(this.clickListener.activity.countdownTask);
        Intent j = new Intent(this.clickListener.activity, EnterPriceActivity.class);
        j.putExtra("EnterPriceActivity.DATA", clickListener.order);
        this.clickListener.activity.startActivity(j);
        this.clickListener.activity.hideProgress();
        this.clickListener.activity.finish();
    }
}
