/*
 * Shows the pickup point, destination and client details for an order and waits for the driver to
 * start the trip or report a no-show. The no-show button label carries a countdown from
 * countdownMillis, advanced by countdownTask, a StartTripCountdownRunnable posted on
 * countdownHandler. Back does nothing.
 */
package com.talmerex.lv.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.TextView;

import com.talmerex.lv.R;
import com.talmerex.lv.service.data.Order;

public class StartTripActivity extends BaseActivity {

	Handler countdownHandler;

	Button cancelButton;

	/**
	 * 420000 ms is 420 s, so the label first shows 7:00.
	 */
	long countdownMillis = 420000;



	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_start_trip);

		// The order must have from, to and client set, since all are read directly.
		Order order = getIntent().getParcelableExtra("StartTripActivity.DATA");
		countdownHandler = new Handler();

		((TextView)findViewById(R.id.text_pickup_location)).setText(order.getFrom().getPath());
		((TextView)findViewById(R.id.text_destination)).setText(order.getTo().getPath());

		((TextView)findViewById(R.id.client_name)).setText(order.getClient().getName() + " " + order.getClient().getSurname());
		TextView phone = (TextView)findViewById(R.id.client_phone);
		phone.setText(order.getClient().getPhoneNumber());
		phone.setOnClickListener(new ClientPhoneClickListener(this, order));


		cancelButton = (Button)findViewById(R.id.btn_cancel);
		int minutes = (int)(countdownMillis / 1000) / 60;
		int seconds = (int)(countdownMillis / 1000) % 60;
		cancelButton.setText(getResources().getString(R.string.client_hasnt_arrived) + " (" + minutes +":"+ String.format("%02d", seconds) + ")");
		// The handler is created above before this post, and countdownTask exists already because
		// field initializers run at construction.
		countdownHandler.postDelayed(countdownTask, 1000);
		cancelButton.setOnClickListener(new ClientNoShowClickListener(this, order));
		findViewById(R.id.btn_start_the_trip).setOnClickListener(new PickUpClickListener(this, order));
	}

	Runnable countdownTask = new StartTripCountdownRunnable(this);

	@Override public void onBackPressed() {}


}
