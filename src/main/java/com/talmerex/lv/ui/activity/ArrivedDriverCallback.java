package com.talmerex.lv.ui.activity;

import android.content.Intent;

import com.a.a.y;

class ArrivedDriverCallback implements y {

    final SelectedTimeActivity activity;

    ArrivedDriverCallback(SelectedTimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(Object object) {
        // Ticking stops first so the countdown cannot send drv_unassign after arrival.
        activity.handler5.removeCallbacks(activity.tick);

        // The arrival time is copied onto the order before it is passed on.
        activity.order.setArrivalTime(activity.selectedMinutes);

        Intent i = new Intent(activity, ArrivedDriverActivity.class);
        i.putExtra("ArrivedDriverActivity.DATA", activity.order);
        activity.startActivity(i);

        activity.hideProgress();
        activity.finish();
    }
}
