/*
 * Success handler for the "drv_await" signal sent by AwaitDriverClickListener. It opens
 * StartTripActivity with the same order, then hides the progress dialog and finishes
 * ArrivedDriverActivity.
 */
package com.talmerex.lv.ui.activity;

import android.content.Intent;

class AwaitDriverCallback implements com.android.volley.Response.Listener {
    final AwaitDriverClickListener clickListener;

    AwaitDriverCallback(AwaitDriverClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onResponse(Object status) {
        Intent j = new Intent(this.clickListener.activity, StartTripActivity.class);
        j.putExtra("StartTripActivity.DATA", clickListener.order);
        this.clickListener.activity.startActivity(j);
        this.clickListener.activity.hideProgress();
        this.clickListener.activity.finish();
    }
}
