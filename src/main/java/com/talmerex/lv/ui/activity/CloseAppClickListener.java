/*
 * A dialog button handler on GeneralActivity that starts the close sequence whichever button was
 * pressed. If the update fails, the activity's own errorCallback gets the error and
 * CloseAppCallback never runs.
 */
package com.talmerex.lv.ui.activity;

import android.content.DialogInterface;

import com.talmerex.lv.service.ApiClient;

class CloseAppClickListener implements DialogInterface.OnClickListener {

    final GeneralActivity activity;

    CloseAppClickListener(GeneralActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Availability is set to 0 first. The activity finishes only from CloseAppCallback, after
        // this update answers.
        ApiClient.updateAvailability(0, false, new CloseAppCallback(this), activity.errorCallback);
    }
}
