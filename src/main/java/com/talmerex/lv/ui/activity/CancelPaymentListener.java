/*
 * Opens CancelPaymentActivity for the order being priced, reaching EnterPriceActivity through the
 * PriceSubmitListener that created this listener.
 */
package com.talmerex.lv.ui.activity;

import android.content.Intent;
import android.view.View;

class CancelPaymentListener implements View.OnClickListener {
	final PriceSubmitListener listener;

	CancelPaymentListener(PriceSubmitListener listener) {
		this.listener = listener;
	}
	
	@Override public void onClick(View v) {
		Intent intent = new Intent(listener.activity, CancelPaymentActivity.class);
		intent.putExtra("CancelPaymentActivity.ORDER_ID", listener.activity.order.getId());
		// Request code 1 comes back to EnterPriceActivity together with the result.
		listener.activity.startActivityForResult(intent, 1);
	}
}
