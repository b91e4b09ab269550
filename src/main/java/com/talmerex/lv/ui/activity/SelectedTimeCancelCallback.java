package com.talmerex.lv.ui.activity;

import com.a.a.y;

class SelectedTimeCancelCallback implements y {

    final SelectedTimeActivity activity;

    SelectedTimeCancelCallback(SelectedTimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(Object object) {
        // Removing the tick first keeps the countdown from later sending drv_unassign.
        activity.handler5.removeCallbacks(activity.tick);
        activity.hideProgress();
        activity.finish();
    }
}
