/*
 * Dialog button handler that closes the price-entry screen whichever button it is attached to,
 * since the button index is ignored.
 */
package com.talmerex.lv.ui.activity;

import android.content.DialogInterface;

class EnterPriceCloseListener implements DialogInterface.OnClickListener {

    final EnterPriceActivity activity;

    EnterPriceCloseListener(EnterPriceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        activity.finish();
    }
}
