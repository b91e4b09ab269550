/*
 * Dialog button handler for the general screen that does nothing, so the button only closes the
 * dialog.
 */
package com.talmerex.lv.ui.activity;

import android.content.DialogInterface;

class NoOpDialogClickListener implements DialogInterface.OnClickListener {

    final GeneralActivity activity;

    NoOpDialogClickListener(GeneralActivity activity) {
        this.activity = activity;
    }

    @Override
    // NOP
    public void onClick(DialogInterface dialog, int which) {
    }
}
