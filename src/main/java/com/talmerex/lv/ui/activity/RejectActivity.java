/*
 * Lets the driver cancel an order with one of four fixed reasons. Each reason is sent as a
 * localized string with ApiClient.cancelOrder and answered by its own callback, which receives
 * this activity and a fresh result Intent.
 */
package com.talmerex.lv.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.talmerex.lv.R;
import com.talmerex.lv.service.ApiClient;

public class RejectActivity extends BaseActivity implements View.OnClickListener {
	private int orderId;

	@Override
	public void onBackPressed() {
		// Back also returns RESULT_OK, here with an empty Intent. The result code alone therefore
		// does not tell back apart from a sent rejection.
		setResult(RESULT_OK, new Intent());
		finish();
	}

	@Override
	public void onClick(View v) {
		Intent result = new Intent();
		// Progress is shown before the request. Only the four buttons below are registered, so
		// every click reaches a case.
		showProgress();
		switch (v.getId()) {
			case R.id.btn_changed_my_mind:
				ApiClient.cancelOrder(orderId, getResources().getString(R.string.ive_changed_my_mind), new RejectChangedMindCallback(this, result), errorCallback);
				break;
			case R.id.btn_traffic_jam:
				ApiClient.cancelOrder(orderId, getResources().getString(R.string.im_in_a_traffic_jam), new RejectTrafficJamCallback(this, result), errorCallback);
				break;
			case R.id.car_broken:
				ApiClient.cancelOrder(orderId, getResources().getString(R.string.car_broke_down), new RejectCarBrokeDownCallback(this, result), errorCallback);
				break;
			case R.id.btn_other:
				ApiClient.cancelOrder(orderId, getResources().getString(R.string.other_unspecified), new RejectOtherCallback(this, result), errorCallback);
				break;
		}
	}

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_reject);
		// A missing ORDER_ID extra gives 0.
		orderId = getIntent().getIntExtra("RejectActivity.ORDER_ID", 0);
		((TextView)findViewById(R.id.header_title)).setText(R.string.reject_the_order);

		findViewById(R.id.header_back_button).setOnClickListener(new RejectBackListener(this));
		findViewById(R.id.btn_changed_my_mind).setOnClickListener(this);
		findViewById(R.id.btn_traffic_jam).setOnClickListener(this);
		findViewById(R.id.car_broken).setOnClickListener(this);
		findViewById(R.id.btn_other).setOnClickListener(this);
	}




}
