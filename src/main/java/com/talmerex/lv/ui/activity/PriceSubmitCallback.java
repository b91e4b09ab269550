package com.talmerex.lv.ui.activity;

import com.talmerex.lv.service.ApiClient;

class PriceSubmitCallback implements com.a.a.y {
	final PriceSubmitListener listener;

	PriceSubmitCallback(PriceSubmitListener listener) {
		this.listener = listener;
	}
	
	@Override public void a(Object obj) {
		// Reads the current order again and passes it to PaidOrderCallback.
		ApiClient.getCurrentOrder(new PaidOrderCallback(this), listener.activity.errorCallback);
	}
	
}
