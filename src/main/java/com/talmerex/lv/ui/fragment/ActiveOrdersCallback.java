/*
 * A success listener that turns the server's order array into a PlannedOrdersFragment shown
 * through SettingsFragment.
 */
package com.talmerex.lv.ui.fragment;

import android.os.Bundle;

import com.android.volley.Response;
import com.talmerex.lv.service.data.Order;
import com.talmerex.lv.ui.activity.BaseActivity;

import java.util.ArrayList;
import java.util.Arrays;

class ActiveOrdersCallback implements Response.Listener<Order[]> {
    final SettingsFragment fragment;

    ActiveOrdersCallback(SettingsFragment _fragment) {
        fragment = _fragment;
    }

    @Override
    public void onResponse(Order[] orders) {
        // A response arriving after the fragment has left its activity is dropped, since there is
        // no screen left to update.
        if (fragment.getActivity() == null) return;
        ((BaseActivity) fragment.getActivity()).hideProgress();

        Bundle arguments = new Bundle();
        // The orders go in as a parcelable list under this exact key, which the new fragment has
        // to read back with the same key.
        arguments.putParcelableArrayList("PlannedOrdersFragment.DATA", new ArrayList<>(Arrays.asList(orders)));
        PlannedOrdersFragment plannedOrders = new PlannedOrdersFragment();
        plannedOrders.setArguments(arguments);
        fragment.showScreen(plannedOrders);
    }
}
