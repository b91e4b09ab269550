/*
 * Lets the driver state why an order's payment failed. Each of the three reason buttons calls
 * ApiClient.markUnpaid with the order id, a localized reason string, its own success callback and
 * the shared errorCallback. A progress indicator is shown before each request. The header back
 * button has its own listener, while the system back key reports RESULT_OK to the caller.
 */
package com.talmerex.lv.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.talmerex.lv.R;
import com.talmerex.lv.service.ApiClient;

public class CancelPaymentActivity extends BaseActivity implements View.OnClickListener {
    int orderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cancel_payment);

        // Falls back to 0 when the extra is missing, and that 0 is then sent with markUnpaid.
        orderId = getIntent().getIntExtra("CancelPaymentActivity.ORDER_ID", 0);

        findViewById(R.id.header_back_button).setOnClickListener(new CancelPaymentBackClickListener(this));
        ((TextView) findViewById(R.id.header_title)).setText(getResources().getString(R.string.cancel_payment));

        findViewById(R.id.btn_client_is_paying_cash).setOnClickListener(this);
        findViewById(R.id.btn_client_didnt_pay).setOnClickListener(this);
        findViewById(R.id.btn_other).setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        // Setting RESULT_OK before super finishes the activity replaces the default
        // RESULT_CANCELED the caller would otherwise receive.
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        // Only the three buttons registered in onCreate use this listener, so every click reaches
        // one of the cases below.
        showProgress();
        switch (view.getId()) {
            case R.id.btn_client_is_paying_cash:
                ApiClient.markUnpaid(orderId,
                        getResources().getString(R.string.client_is_paying_cash),
                        new CancelPaymentPayingCashCallback(this), errorCallback);
                break;
            case R.id.btn_client_didnt_pay:
                ApiClient.markUnpaid(orderId,
                        getResources().getString(R.string.client_didnt_pay),
                        new CancelPaymentDidntPayCallback(this), errorCallback);
                break;
            case R.id.btn_other:
                ApiClient.markUnpaid(orderId,
                        getResources().getString(R.string.other_unspecified),
                        new CancelPaymentOtherCallback(this), errorCallback);
                break;
        }
    }
}
