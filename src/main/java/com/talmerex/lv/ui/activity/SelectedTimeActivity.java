/*
 * Asks the driver for an arrival time in minutes while a response countdown runs. Nine buttons set
 * selectedMinutes; OK sends that value with ApiClient.setArrivalTime to ArrivedDriverCallback, and
 * cancel sends the "drv_unassign" signal to SelectedTimeCancelCallback. bindTimeButtons starts the
 * countdown by posting tick, a SelectedTimeCountdownRunnable built with this activity, on
 * countdownHandler one second later. Back does nothing.
 */
package com.talmerex.lv.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talmerex.lv.R;
import com.talmerex.lv.service.ApiClient;
import com.talmerex.lv.service.data.Order;

public class SelectedTimeActivity extends BaseActivity implements View.OnClickListener {


	private RelativeLayout btn30min;
		Order order;
		Handler countdownHandler;
		
		/**
		 * The default matches btn3min, which bindTimeButtons preselects. Change both together.
		 */
		int selectedMinutes = 3;
			
		/**
		 * Starting length of the countdown. Keep it below 60000, because the first label fixes
		 * minutes at 00 and takes seconds modulo 60; for example, 15000 shows 00:15.
		 */
		long timeoutMillis = 15000;
		
		/**
		 * Set from isTablet in onCreate. Only when it is true does timerText get the seconds-left
		 * text.
		 */
		boolean showSeconds = false;
		
		@Override protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_select_time);
			showSeconds = isTablet(this);
			// The intent must carry an Order under SelectedTimeActivity.DATA, since its id is used
			// by both OK and cancel.
			order = getIntent().getParcelableExtra("SelectedTimeActivity.DATA");
			// The handler must exist before bindTimeButtons posts tick on it.
			countdownHandler = new Handler();
			bindTimeButtons();
		}
		
		/**
		 * Field initializers run at construction, so tick already exists when bindTimeButtons
		 * posts it.
		 */
		Runnable tick = new SelectedTimeCountdownRunnable(this);
		
		// Binds the time buttons and starts the response countdown
		private void bindTimeButtons() {
			btn3min = (RelativeLayout)findViewById(R.id.btn_3min);
			btn3min.setOnClickListener(this);
			btn5min = (RelativeLayout)findViewById(R.id.btn_5min);
			btn5min.setOnClickListener(this);
			btn8min = (RelativeLayout)findViewById(R.id.btn_8min);
			btn8min.setOnClickListener(this);
			btn10min = (RelativeLayout)findViewById(R.id.btn_10min);
			btn10min.setOnClickListener(this);
			btn12min = (RelativeLayout)findViewById(R.id.btn_12min);
			btn12min.setOnClickListener(this);
			btn15min = (RelativeLayout)findViewById(R.id.btn_15min);
			btn15min.setOnClickListener(this);
			btn20min = (RelativeLayout)findViewById(R.id.btn_20min);
			btn20min.setOnClickListener(this);
			btn25min = (RelativeLayout)findViewById(R.id.btn_25min);
			btn25min.setOnClickListener(this);
			btn30min = (RelativeLayout)findViewById(R.id.btn_30min);
			btn30min.setOnClickListener(this);
			
			findViewById(R.id.btn_ok).setOnClickListener(this);
			findViewById(R.id.btn_cancel).setOnClickListener(this);
			
			timerMain = (TextView)findViewById(R.id.timer_main);
			timerText = (TextView)findViewById(R.id.timer_text);

			int seconds = (int) (timeoutMillis / 1000) % 60 ;
			
			timerMain.setText("00:" + String.format("%02d", seconds));
			if(showSeconds) timerText.setText("(00:"  + String.format("%02d", seconds) + " " + getResources().getString(R.string.seconds_left) + ")");
			// The first tick runs one second after setup.
			countdownHandler.postDelayed(tick, 1000);
			btn3min.setSelected(true);
		}

		// Clears the selection of all time buttons
		private void clearSelection() {
			btn3min.setSelected(false);
			btn5min.setSelected(false);
			btn8min.setSelected(false);
			btn10min.setSelected(false);
			btn12min.setSelected(false);
			btn15min.setSelected(false);
			btn20min.setSelected(false);
			btn25min.setSelected(false);
			btn30min.setSelected(false);
		}
		
		@Override public void onBackPressed() {
		}
		
		/**
		 * Every click, including OK and cancel, first deselects all nine buttons. selectedMinutes
		 * keeps its value, so OK still sends the last chosen time.
		 */
		@Override public void onClick(View v) {	
			clearSelection();
			switch(v.getId()) {
				case R.id.btn_cancel:
					// Progress is shown before each request, and each callback receives this
					// activity.
					showProgress();
					ApiClient.setOrderSignal(order.getId(), "drv_unassign", new SelectedTimeCancelCallback(this), errorCallback);
					break;
				case R.id.btn_3min:
					selectedMinutes = 3;
					v.setSelected(true);
					break;
				case R.id.btn_5min:
					selectedMinutes = 5;
					v.setSelected(true);
					break;
				case R.id.btn_8min:
					selectedMinutes = 8;
					v.setSelected(true);
					break;
				case R.id.btn_10min:
					selectedMinutes = 10;
					v.setSelected(true);
					break;
				case R.id.btn_12min:
					selectedMinutes = 12;
					v.setSelected(true);
					break;
				case R.id.btn_15min:
					selectedMinutes = 15;
					v.setSelected(true);
					break;
				case R.id.btn_20min:
					selectedMinutes = 20;
					v.setSelected(true);
					break;
				case R.id.btn_25min:
					selectedMinutes = 25;
					v.setSelected(true);
					break;
				case R.id.btn_30min:
					selectedMinutes = 30;
					v.setSelected(true);
					break;
				case R.id.btn_ok:
					showProgress();
					ApiClient.setArrivalTime(order.getId(), selectedMinutes, new ArrivedDriverCallback(this), errorCallback);
					break;
			}

		}

		/**
		 * Together with btn30min, these are the nine buttons that clearSelection resets. A new
		 * time button must be added here, in bindTimeButtons, in clearSelection and in onClick.
		 */
		private RelativeLayout btn3min, btn5min,
		btn8min, btn10min, btn12min, btn15min,
		btn20min, btn25min;
		
		/**
		 * Assigned in bindTimeButtons. timerText is written there only when showSeconds is true.
		 */
		TextView timerMain, timerText;



}
