package com.talmerex.lv.ui.activity;

import com.a.a.y;

class UnassignCallback implements y {

    final SelectedTimeCountdownRunnable parent;

    UnassignCallback(SelectedTimeCountdownRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void a(Object result) {
        // Closes the selected-time screen after the drv_unassign signal returns.
        parent.activity.hideProgress();
        parent.activity.finish();
    }
}
