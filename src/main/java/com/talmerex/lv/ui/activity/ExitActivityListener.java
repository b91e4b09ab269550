/*
 * Cancel handler for BaseActivity's GPS-off dialog that finishes the activity which showed the
 * dialog.
 */
package com.talmerex.lv.ui.activity;

import android.content.DialogInterface;

class ExitActivityListener implements android.content.DialogInterface.OnClickListener {
    final BaseActivity activity;

    ExitActivityListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.finish();
    }
}
