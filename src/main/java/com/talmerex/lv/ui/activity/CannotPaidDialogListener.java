/*
 * OK handler for the dialog EnterPriceStateCallback shows on "delivered_client"; clicking only
 * closes the dialog.
 */
package com.talmerex.lv.ui.activity;

import android.content.DialogInterface;

class CannotPaidDialogListener implements DialogInterface.OnClickListener {
    final EnterPriceStateCallback parent;


    CannotPaidDialogListener(EnterPriceStateCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // do nothing
    }
}
