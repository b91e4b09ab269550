/*
 * Shows planned orders, one row each, with the scheduled date and time plus the pickup and
 * destination paths; unlike the history list, it does no day grouping.
 */
package com.talmerex.lv.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.talmerex.lv.R;
import com.talmerex.lv.service.data.Order;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class PlannedOrderAdapter extends ArrayAdapter<Order> {

    private final Context context;
    private final ArrayList<Order> orders;

    public PlannedOrderAdapter(Context context, ArrayList<Order> orders) {
        super(context, R.layout.item_planned_order, orders);
        this.context = context;
        this.orders = orders;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(this.context.LAYOUT_INFLATER_SERVICE);
        View rowView = inflater.inflate(R.layout.item_planned_order, parent, false);
        Order currentOrder = orders.get(position);

        // The quoted text is literal, so the row reads like 05.03.2024 at 14:30. The seconds value
        // is first turned into milliseconds, and the default time zone of SimpleDateFormat
        // applies.
        String orderDate = new SimpleDateFormat("dd.MM.yyyy' at 'HH:mm").format(new Date(currentOrder.getTime() * 1000L));

        TextView head = (TextView) rowView.findViewById(R.id.text_date);
        head.setText(orderDate);

        TextView startOrder = (TextView) rowView.findViewById(R.id.text_pickup_location);
        // getFrom and getTo must be non-null for every order, since getPath is called on each
        // without a check.
        startOrder.setText(currentOrder.getFrom().getPath());

        TextView finishOrder = (TextView) rowView.findViewById(R.id.text_destination);
        finishOrder.setText(currentOrder.getTo().getPath());

        return rowView;
    }

}
