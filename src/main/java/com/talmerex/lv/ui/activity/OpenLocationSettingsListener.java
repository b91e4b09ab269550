/*
 * OK handler for BaseActivity's GPS-off dialog that opens the system location settings. It goes
 * through BaseActivity.startActivity, so the order receiver is dropped until the activity starts
 * again, and onResume checks GPS again on return.
 */
package com.talmerex.lv.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

class OpenLocationSettingsListener implements android.content.DialogInterface.OnClickListener {
    final BaseActivity activity;

    OpenLocationSettingsListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        this.activity.startActivity(intent);
    }
}
