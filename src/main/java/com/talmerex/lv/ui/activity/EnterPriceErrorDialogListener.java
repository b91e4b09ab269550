/*
 * OK handler for the generic error dialog from EnterPriceErrorCallback; clicking only closes the
 * dialog and schedules nothing, so no further state poll follows.
 */
package com.talmerex.lv.ui.activity;

import android.content.DialogInterface;

class EnterPriceErrorDialogListener implements DialogInterface.OnClickListener {
    final EnterPriceErrorCallback parent;

    EnterPriceErrorDialogListener(EnterPriceErrorCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // do nothing
    }
}
