/*
 * Fills the history list with the orders the server returned. They are copied into a growable
 * ArrayList rather than the fixed-size view Arrays.asList gives, and each reply replaces the
 * adapter, so an empty array shows an empty list.
 */
package com.talmerex.lv.ui.fragment;

import com.android.volley.Response;
import com.talmerex.lv.service.data.Order;
import com.talmerex.lv.ui.adapter.OrderHistoryAdapter;

import java.util.ArrayList;
import java.util.Arrays;

class HistoryLoadCallback implements Response.Listener<Order[]> {
    final HistoryFragment fragment;

    HistoryLoadCallback(HistoryFragment _fragment) {
        fragment = _fragment;
    }

    @Override
    public void onResponse(Order[] orders) {
        // The answer may come after the tab has been left.
        if (fragment.getActivity() != null) {
            fragment.list.setAdapter(new OrderHistoryAdapter(fragment.getActivity(), new ArrayList<>(Arrays.asList(orders))));
        }
    }
}
