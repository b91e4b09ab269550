/*
 * Positive-button handler for the password-restore result dialog; onClick does nothing, so
 * pressing OK only lets the dialog dismiss itself.
 */
package com.talmerex.lv.ui.activity;

import android.content.DialogInterface;

class AlertOkClickListener implements DialogInterface.OnClickListener {

    final RestorePasswordResponseCallback parent;

    AlertOkClickListener(RestorePasswordResponseCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
