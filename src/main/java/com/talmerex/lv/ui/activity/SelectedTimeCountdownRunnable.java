/*
 * Runs one tick of the selected-time countdown: takes 1000 ms off timeoutMillis, shows the seconds
 * and reposts itself. Once 1000 ms or less remains, it sends drv_unassign, and UnassignCallback
 * closes the screen.
 */
package com.talmerex.lv.ui.activity;

import com.talmerex.lv.R;
import com.talmerex.lv.service.ApiClient;

class SelectedTimeCountdownRunnable implements Runnable {

    final SelectedTimeActivity activity;

    SelectedTimeCountdownRunnable(SelectedTimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // At exactly 1000 ms left this branch is skipped: from 2000 the display stops at 00:01 and
        // the next run sends the unassign.
        if (activity.timeoutMillis > 1000) {
            activity.timeoutMillis -= 1000;

            // Example: 46000 ms left becomes 45000, shown as 00:45.
            int seconds = (int) (activity.timeoutMillis / 1000) % 60;

            activity.timerMain.setText("00:" + String.format("%02d", seconds));
            if (activity.showSeconds) {
                activity.timerText.setText("(" + "00:" + String.format("%02d", seconds) + " " + activity.getResources().getString(R.string.seconds_left) + ")");
            }

            activity.countdownHandler.postDelayed(activity.tick, 1000);
        } else {
            activity.showProgress();
            ApiClient.setOrderSignal(activity.order.getId(), "drv_unassign", new UnassignCallback(this), activity.errorCallback);
            activity.countdownHandler.removeCallbacks(activity.tick);
        }
    }
}
