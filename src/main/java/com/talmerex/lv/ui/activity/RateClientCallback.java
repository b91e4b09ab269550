package com.talmerex.lv.ui.activity;

import com.a.a.y;

class RateClientCallback implements y {

    final RateTheClientActivity activity;

    RateClientCallback(RateTheClientActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(Object object) {
        // Closes the rating screen whatever the result object holds.
        activity.finish();
    }
}
