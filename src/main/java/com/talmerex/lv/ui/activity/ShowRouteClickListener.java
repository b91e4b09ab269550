/*
 * Click handler on ArrivedDriverActivity that opens the order's from location in a map viewer. It
 * builds a maps query from that location's latitude and longitude, so 52.1 and 21.0 give
 * q=52.1,21.0, and sends it as an ACTION_VIEW intent; if no app can handle it, startActivity
 * throws ActivityNotFoundException.
 */
package com.talmerex.lv.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.talmerex.lv.service.data.Order;

class ShowRouteClickListener implements View.OnClickListener {
    final ArrivedDriverActivity activity;
    final Order order;

    ShowRouteClickListener(ArrivedDriverActivity activity, Order order) {
        this.activity = activity;
        this.order = order;
    }

    @Override
    public void onClick(View view) {
        String mapPath = "http://maps.google.com/maps?q=" +
                this.order.getFrom().getLatitude() + "," +
                this.order.getFrom().getLongitude();
        Intent map = new Intent(Intent.ACTION_VIEW);
        map.setData(Uri.parse(mapPath));
        this.activity.startActivity(map);
    }
}
