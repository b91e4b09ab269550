/*
 * Shows an order the driver has accepted, with pickup, destination, payment, client and arrival
 * time, and wires its action buttons to listener objects that each receive the Order. The Order
 * comes from the intent, and showOrder fills every view once in onCreate. For immediate orders it
 * also starts a countdown on countdownHandler. For scheduled orders it shows the pickup date
 * instead. Back is ignored unless the order is scheduled, and onDestroy removes the pending
 * countdown callback.
 */
package com.talmerex.lv.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.TextView;

import com.talmerex.lv.R;
import com.talmerex.lv.service.OrderListenerService;
import com.talmerex.lv.service.data.Order;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ArrivedDriverActivity extends BaseActivity{
    /**
     * Only created in showOrder for non-scheduled orders, and used to post and later remove
     * countdownRunnable.
     */
    Handler countdownHandler;
    Runnable countdownRunnable;

    TextView arrivalTimeView;

    long arrivalTimeMillis;

    private boolean isScheduled = false;


    /**
     * The runnable is built once here, so onDestroy removes the same instance that showOrder
     * posted.
     */
    public ArrivedDriverActivity() {
        countdownRunnable = new ArrivedCountdown(this);
    }

    @Override
    protected void onDestroy() {
        // countdownHandler is only created for non-scheduled orders. For scheduled ones it is null
        // here, and the call lands in the empty catch.
        try {
            countdownHandler.removeCallbacks(countdownRunnable);
        } catch (Exception e) {}

        super.onDestroy();
    }

    private void showOrder() {
        // The Order must be present in the intent. Its cost string is parsed with Float.parseFloat
        // below, so a non-numeric cost throws NumberFormatException.
        final Order order = getIntent().getParcelableExtra("ArrivedDriverActivity.DATA");
        ((TextView) findViewById(R.id.text_pickup_location)).setText(order.getFrom().getPath());

        ImageView ivPaymentMethod = (ImageView) findViewById(R.id.icon_payment_type);
        TextView tvPrice = (TextView) findViewById(R.id.text_payment);

        // Any payment value other than "cash" gets the card icon. In both branches a positive cost
        // shows the amount plus the euro label, and a zero or negative cost shows the payment-kind
        // label instead.
        if (!order.getPayment().equals("cash")) {
            ivPaymentMethod.setImageDrawable(getResources().getDrawable(R.drawable.ic_card));
            if (Float.parseFloat(order.getCost()) > 0)
                tvPrice.setText(order.getCost() + " " + getResources().getString(R.string.euro));
            else
                tvPrice.setText(getResources().getString(R.string.card_payment));
        } else {
            if (Float.parseFloat(order.getCost()) > 0)
                tvPrice.setText(order.getCost() + " " + getResources().getString(R.string.euro));
            else
                tvPrice.setText(getResources().getString(R.string.cash_payment));
        }

        // type 2 is a scheduled order
        int type = getIntent().getIntExtra("ArrivedDriverActivity.TYPE", 1);
        isScheduled = type == 2;

        ((TextView) findViewById(R.id.text_destination)).setText(order.getTo().getPath());
        arrivalTimeView = (TextView) findViewById(R.id.text_arrival_time);
        if (isScheduled) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd.MM.yyyy' at 'HH:mm");
            // getTime is in seconds. The 1000L makes the multiplication long, so a value such as
            // 1,700,000,000 seconds does not overflow int.
            String date = simpleDateFormat.format(new Date(order.getTime() * 1000L));
            arrivalTimeView.setText(date);
        } else {
            // Arrival time is in minutes. For example, 5 gives 300000 ms and the starting label
            // "5:00". The first run of the countdown comes one second later.
            arrivalTimeMillis = order.getArrivalTime() * 60 * 1000;
            arrivalTimeView.setText(order.getArrivalTime() + ":00");
            countdownHandler = new Handler();
            countdownHandler.postDelayed(countdownRunnable, 1000);
        }

        ((TextView) findViewById(R.id.client_name)).setText(order.getClient().getName() + " " + order.getClient().getSurname());
        TextView tvPhone = ((TextView) findViewById(R.id.client_phone));
        tvPhone.setText(order.getClient().getPhoneNumber());
        tvPhone.setOnClickListener(new ClientPhoneClickListener(this, order));

        findViewById(R.id.btn_reject_order).setOnClickListener(new RejectClickListener(this, order));
        findViewById(R.id.btn_arrive).setOnClickListener(new AwaitDriverClickListener(this, order));
        findViewById(R.id.btn_show_the_map).setOnClickListener(new ShowRouteClickListener(this, order));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled result for request code 1 restarts OrderListenerService so the driver
        // receives orders again, then closes this screen.
        if (requestCode == 1 && resultCode == RESULT_CANCELED) {
            startService(new Intent(this, OrderListenerService.class));
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // For immediate orders back does nothing, so the driver stays here while the countdown
        // runs.
        if (isScheduled)
            finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_arrived_driver);

        // showOrder looks up views, so it must run after setContentView.
        showOrder();
    }
}
