/*
 * Each run takes one second off the activity's arrivalTimeMillis, shows what is left as m:ss and
 * posts the activity's countdownRunnable again after 1000 ms. ArrivedDriverActivity owns the
 * field, the view and the handler used here.
 */
package com.talmerex.lv.ui.activity;

// Ticks the arrival countdown once per second until it runs out
class ArrivedCountdown implements Runnable {
	final ArrivedDriverActivity activity;

	ArrivedCountdown(ArrivedDriverActivity activity) {
		this.activity = activity;
	}
	
	@Override public void run() {
		// At 1000 ms or less it shows 0:00 and stops posting. For example, 65000 becomes 64000 and
		// is shown as 1:04.
		if(activity.arrivalTimeMillis > 1000){
			activity.arrivalTimeMillis -= 1000;
			int minutes = (int)(activity.arrivalTimeMillis / 1000) / 60;
			int seconds = (int)(activity.arrivalTimeMillis / 1000) % 60;
			activity.arrivalTimeView.setText(minutes + ":" + String.format("%02d", seconds));
			activity.countdownHandler.postDelayed(activity.countdownRunnable, 1000);
		}else{
			activity.arrivalTimeView.setText("0:00");
			activity.countdownHandler.removeCallbacks(activity.countdownRunnable);
		}
	}
}
