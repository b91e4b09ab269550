/*
 * A click handler bound to one activity and one order; the phone number is read at click time, not
 * at construction.
 */
package com.talmerex.lv.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.talmerex.lv.service.data.Order;

/**
 * Opens the dialer with the order's client phone number.
 */
class ClientPhoneClickListener implements View.OnClickListener {
    final BaseActivity activity;
    final Order order;

    ClientPhoneClickListener(BaseActivity activity, Order order) {
        this.activity = activity;
        this.order = order;
    }

    @Override
    public void onClick(View v) {
        // ACTION_DIAL only fills in the dialer for the driver to confirm, so no call permission is
        // needed.
        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + order.getClient().getPhoneNumber())));
    }
}
