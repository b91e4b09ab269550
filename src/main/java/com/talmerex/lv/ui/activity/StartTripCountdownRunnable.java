/*
 * Runs one tick of the start-trip countdown: takes 1000 ms off countdownMillis, shows the
 * remaining minutes and seconds on the cancel button and reposts itself; when time runs out, the
 * button loses the time and is enabled.
 */
package com.talmerex.lv.ui.activity;

import com.talmerex.lv.R;

class StartTripCountdownRunnable implements Runnable {

    final StartTripActivity activity;

    StartTripCountdownRunnable(StartTripActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.countdownMillis > 1000) {
            activity.countdownMillis -= 1000;
            // Example: 125000 ms becomes 124000, giving 124 seconds and the label 2:04.
            int seconds = (int) (activity.countdownMillis / 1000);
            int minutes = seconds / 60;

            activity.cancelButton.setText(activity.getResources().getString(R.string.client_hasnt_arrived) + " (" + minutes + ":" + String.format("%02d", (seconds % 60)) + ")");
            activity.countdownHandler.postDelayed(activity.countdownTask, 1000);
        } else {
            activity.cancelButton.setText(activity.getResources().getString(R.string.client_hasnt_arrived));
            activity.cancelButton.setEnabled(true);
            activity.countdownHandler.removeCallbacks(activity.countdownTask);
        }
    }
}
