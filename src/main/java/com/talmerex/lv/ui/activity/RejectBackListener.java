/*
 * Back-control click handler for the reject screen, delegating to onBackPressed.
 */
package com.talmerex.lv.ui.activity;

import android.view.View;

class RejectBackListener implements View.OnClickListener {

    final RejectActivity activity;

    RejectBackListener(RejectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
