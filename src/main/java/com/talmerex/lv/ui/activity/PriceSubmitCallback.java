/*
 * Runs after the cost request succeeds and ignores the response body. It then asks ApiClient for
 * the current order and hands the reply to PaidOrderCallback.
 */
package com.talmerex.lv.ui.activity;

import com.talmerex.lv.service.ApiClient;

class PriceSubmitCallback implements com.android.volley.Response.Listener {
	final PriceSubmitListener owner;

	PriceSubmitCallback(PriceSubmitListener listener) {
		this.owner = listener;
	}
	
	@Override public void onResponse(Object obj) {
		ApiClient.getCurrentOrder(new PaidOrderCallback(this), owner.activity.errorCallback);
	}
	
}
