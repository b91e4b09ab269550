/*
 * Set on the settings screen's planned-orders button. It shows progress before the request, and
 * failures go to the fragment's shared errorCallback.
 */
package com.talmerex.lv.ui.fragment;

import android.view.View;

import com.talmerex.lv.service.ApiClient;
import com.talmerex.lv.ui.activity.BaseActivity;

/**
 * Loads the driver's planned orders; ActiveOrdersCallback then shows them.
 */
class PlannedOrdersClickListener implements View.OnClickListener {
    final SettingsFragment fragment;

    PlannedOrdersClickListener(SettingsFragment _fragment) {
        fragment = _fragment;
    }

    @Override
    public void onClick(View v) {
        ((BaseActivity) fragment.getActivity()).showProgress();
        ApiClient.getActiveOrders(new ActiveOrdersCallback(fragment), fragment.errorCallback);
    }
}
