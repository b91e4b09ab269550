/*
 * Shows past orders as rows built from item_history, grouped by day in the same way as the news
 * list. The constructor records the positions where an order's dd.MM.yyyy date changes. getView
 * uses those positions to reveal the header cells of the row's GridLayout for a day's first order
 * and to hide the grid's last child for a day's last order. Each row shows the route, time and id,
 * a card icon for any payment other than cash, and either a single paid amount or a cost, bonus
 * and paid breakdown.
 */
package com.talmerex.lv.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.talmerex.lv.AppHelpers;
import com.talmerex.lv.R;
import com.talmerex.lv.service.data.Order;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class OrderHistoryAdapter extends ArrayAdapter<Order> {

    private final Context context;
    private final ArrayList<Order> orders;
    /**
     * Positions where a new day begins, with only adjacent orders compared; orders dated A, B, B
     * give [0, 1].
     */
    private ArrayList<Integer> hdrs = new ArrayList<>();


    public OrderHistoryAdapter(Context context, ArrayList<Order> orders) {
        super(context, R.layout.item_planned_order, orders);
        this.context = context;
        this.orders = orders;

        String lastDate = "";

        // positions where a new day starts get a date header
        for (int i = 0; i < orders.size(); i++) {
            String currentDate = new SimpleDateFormat("dd.MM.yyyy").format(new Date(orders.get(i).getTime() * 1000L));
            if (!lastDate.equals(currentDate)) {
                lastDate = currentDate;
                hdrs.add(i);
            }
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(this.context.LAYOUT_INFLATER_SERVICE);
        View rowView = inflater.inflate(R.layout.item_history, parent, false);
        Order currentOrder = orders.get(position);

        TextView from = (TextView) rowView.findViewById(R.id.from);
        TextView to = (TextView) rowView.findViewById(R.id.to);
        TextView commonPrice = (TextView) rowView.findViewById(R.id.common_price);
        TextView paid = (TextView) rowView.findViewById(R.id.payment);
        TextView points = (TextView) rowView.findViewById(R.id.points);
        GridLayout gridLayout = (GridLayout) rowView.findViewById(R.id.grid_layout);
        ImageView iconPaymentType = (ImageView) rowView.findViewById(R.id.icon_payment_type);
        TextView headerDate = (TextView) rowView.findViewById(R.id.text_date);
        TextView number = (TextView) rowView.findViewById(R.id.text_number);
        TextView numberId = (TextView) rowView.findViewById(R.id.text_number_id);

        from.setText(currentOrder.getFrom().getPath());
        to.setText(currentOrder.getTo().getPath());

        // Only the hour and minute go into the row, since the day is carried by the header.
        number.setText(new SimpleDateFormat("HH:mm").format(new Date(currentOrder.getTime() * 1000L)));
        numberId.setText(" #" + currentOrder.getId());


        // On a day's first row, grid children 0, 2 and 3 are made visible, while child 1 appears
        // only on the very first row of the list.
        if (hdrs.contains(position)) {
            gridLayout.getChildAt(0).setVisibility(View.VISIBLE);
            gridLayout.getChildAt(1).setVisibility(position == 0 ? View.VISIBLE : View.GONE);
            gridLayout.getChildAt(2).setVisibility(View.VISIBLE);
            gridLayout.getChildAt(3).setVisibility(View.VISIBLE);
            headerDate.setText(AppHelpers.formatRelativeDate(orders.get(position).getTime()));
        }

        // The grid's last child is hidden when the next order starts a new day or this is the
        // final row.
        if ((hdrs.contains(position + 1)) || (position == orders.size() - 1)) {
            gridLayout.getChildAt(gridLayout.getChildCount() - 1).setVisibility(View.GONE);
        }


        // getPayment must be non-null here; any value other than cash, including an empty string,
        // gets the card icon.
        if (!currentOrder.getPayment().equals("cash")) {
            iconPaymentType.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_card));
        }

        // With no bonuses, eight grid children are hidden and the cost alone is shown in the paid
        // field. Otherwise the cost, bonus points and paid amount each get their own text with the
        // euro suffix.
        if (currentOrder.getBonusesPaid() == 0) {
            gridLayout.getChildAt(8).setVisibility(View.GONE);
            gridLayout.getChildAt(9).setVisibility(View.GONE);
            gridLayout.getChildAt(10).setVisibility(View.GONE);
            gridLayout.getChildAt(11).setVisibility(View.GONE);
            gridLayout.getChildAt(16).setVisibility(View.GONE);
            gridLayout.getChildAt(17).setVisibility(View.GONE);
            gridLayout.getChildAt(18).setVisibility(View.GONE);
            gridLayout.getChildAt(19).setVisibility(View.GONE);

            paid.setText(currentOrder.getCost() + " " + context.getResources().getString(R.string.euro));
        } else {
            commonPrice.setText(currentOrder.getCost() + " " + context.getResources().getString(R.string.euro));
            points.setText("+" + currentOrder.getBonusesPaid() + " " + context.getResources().getString(R.string.euro));
            paid.setText(currentOrder.getPaid() + " " + context.getResources().getString(R.string.euro));
        }

        return rowView;
    }
}
