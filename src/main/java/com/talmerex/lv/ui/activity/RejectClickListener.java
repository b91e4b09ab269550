/*
 * Click handler on ArrivedDriverActivity that opens RejectActivity for a result with request code
 * 1, passing only the order id; BaseActivity.startActivityForResult drops the order receiver until
 * the activity starts again.
 */
package com.talmerex.lv.ui.activity;

import android.content.Intent;
import android.view.View;

import com.talmerex.lv.service.data.Order;

class RejectClickListener implements View.OnClickListener {
    final ArrivedDriverActivity activity;
    final Order order;

    RejectClickListener(ArrivedDriverActivity activity, Order order) {
        this.activity = activity;
        this.order = order;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(this.activity, RejectActivity.class);
        i.putExtra("RejectActivity.ORDER_ID", this.order.getId());
        this.activity.startActivityForResult(i, 1);
    }
}
