/*
 * Final step of a ride, where the driver enters the price and sees the order's route, payment and
 * client. PriceSubmitListener gets this activity and reads priceInput. showFinalPriceDialog then
 * shows a non-cancelable summary whose OK button goes to EnterPriceCloseListener. The back key is
 * disabled. When request code 1 returns cancelled, onActivityResult either opens client rating or
 * just closes. An EnterPriceTimeoutTask is created with the activity for priceRunnable.
 */
package com.talmerex.lv.ui.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.talmerex.lv.AppHelpers;
import com.talmerex.lv.R;
import com.talmerex.lv.service.OrderListenerService;
import com.talmerex.lv.service.data.Order;

public class EnterPriceActivity extends BaseActivity {
    Order order;
    EditText priceInput;
    boolean isDialogShown = false;
    Handler priceHandler;
    Runnable priceRunnable;

    public EnterPriceActivity() {
        // Built once in the constructor so the same runnable instance can be posted and removed on
        // priceHandler.
        priceRunnable = new EnterPriceTimeoutTask(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_enter_price);

        // The Order must be in the intent. Its cost is parsed as a float below, so a non-numeric
        // cost string throws NumberFormatException.
        order = getIntent().getParcelableExtra("EnterPriceActivity.DATA");
        ((TextView) findViewById(R.id.text_pickup_location)).setText(order.getFrom().getPath());
        ((TextView) findViewById(R.id.text_destination)).setText(order.getTo().getPath());

        ImageView ivPaymentMethod = (ImageView) findViewById(R.id.icon_payment_type);
        TextView tvPrice = (TextView) findViewById(R.id.text_payment);

        // Non-"cash" payments get the card icon. A positive cost shows the amount with the euro
        // label, and zero or less shows the card or cash payment label.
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

        ((TextView) findViewById(R.id.client_name)).setText(order.getClient().getName() + " " + order.getClient().getSurname());
        ((TextView) findViewById(R.id.client_phone)).setText(order.getClient().getPhoneNumber());

        priceInput = (EditText) findViewById(R.id.edt_price);

        // The submit listener gets the activity, so it can read priceInput and order through it.
        findViewById(R.id.btn_pay).setOnClickListener(new PriceSubmitListener(this));
    }

    @Override
    public void onBackPressed() {
        // user cannot exit from this activity
    }

    final void showFinalPriceDialog() {
        AlertDialog.Builder dialog_builder = new AlertDialog.Builder(this);

        String msg = getResources().getString(R.string.final_price_is) + " " +
                order.getCost() + " " + getResources().getString(R.string.euro);

        // The extra paragraph with the paid amount and bonus points is added only when bonuses are
        // non-zero. With bonuses of 0.0 the message is just the final price line.
        if (order.getBonusesPaid() != 0.0f) {
            msg += "\n\n" + getResources().getString(R.string.client_has_paid) + " " +
                    AppHelpers.formatFloatOneDecimal(order.getPaid()) + " " +
                    getResources().getString(R.string.end) + " " +
                    AppHelpers.formatFloatOneDecimal(order.getBonusesPaid()) + " " +
                    getResources().getString(R.string.pocket_points);
        }

        dialog_builder.setMessage(msg);
        dialog_builder.setPositiveButton(R.string.ok, new EnterPriceCloseListener(this));

        try {
            // Showing a dialog on a finishing activity can throw a window error, so this check is
            // made and the try swallows any remaining failure.
            if (!this.isFinishing()) {
                AlertDialog dialog = dialog_builder.create();
                // Not cancelable, so the driver can leave the dialog only through the OK button
                // and EnterPriceCloseListener.
                dialog.setCancelable(false);
                dialog.show();
            }
        } catch (Exception e) {}
    }

    /**
     * Ends an order with no client to rate: the driver listens for orders again.
     */
    void finishWithoutRating() {
        startService(new Intent(this, OrderListenerService.class));
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1 && resultCode == RESULT_CANCELED) {
            // A client id of 0 skips rating. Otherwise RateTheClientActivity gets the order with
            // type 1. The activity finishes in both cases.
            if (order.getClient().getId() != 0) {
                Intent intent = new Intent(this, RateTheClientActivity.class);
                intent.putExtra("RateTheClientActivity.DATA", order);
                intent.putExtra("RateTheClientActivity.TYPE", 1);

                startActivity(intent);
            }

            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Shows the progress indicator again on return while isDialogShown is true.
        if (isDialogShown)
            showProgress();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
