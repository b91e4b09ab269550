/*
 * Checks the entered price and, when one is present, stores it on the order and sends it with
 * ApiClient.setCost. A successful reply continues in PriceSubmitCallback.
 */
package com.talmerex.lv.ui.activity;

import android.view.View;

import com.talmerex.lv.R;
import com.talmerex.lv.service.ApiClient;

class PriceSubmitListener implements View.OnClickListener {
	final EnterPriceActivity activity;

	PriceSubmitListener(EnterPriceActivity activity) {
		this.activity = activity;
	}
	
	@Override public void onClick(View v) {
		// Only an empty string is refused, so a price made only of spaces passes.
		if(activity.priceInput.getText().toString().isEmpty()){
			activity.priceInput.setError(activity.getResources().getString(R.string.price_is_required));
		}else{
			// The cancel button is wired to CancelPaymentListener only after a price has been
			// submitted.
			activity.findViewById(R.id.btn_cancel).setOnClickListener(new CancelPaymentListener(this));
			activity.showProgress();
			activity.order.setCost(activity.priceInput.getText().toString());
			ApiClient.setCost(activity.order.getId(), activity.priceInput.getText().toString(), new PriceSubmitCallback(this), activity.errorCallback);
		}
	}
}
