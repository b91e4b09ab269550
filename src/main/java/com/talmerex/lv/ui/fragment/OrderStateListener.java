/*
 * Opens the screen that matches a loaded order's state, passing the order as that screen's DATA
 * extra, and hides the progress indicator on every path. It reaches the fragment through the
 * parent loader's owner.
 */
package com.talmerex.lv.ui.fragment;

import android.content.Intent;

import com.talmerex.lv.service.data.Order;
import com.talmerex.lv.ui.activity.ArrivedDriverActivity;
import com.talmerex.lv.ui.activity.BaseActivity;
import com.talmerex.lv.ui.activity.EnterPriceActivity;
import com.talmerex.lv.ui.activity.SelectedTimeActivity;
import com.talmerex.lv.ui.activity.StartTripActivity;

class OrderStateListener implements com.android.volley.Response.Listener<Order> {
    final OrderStateLoader parent;

    OrderStateListener(OrderStateLoader _parent) {
        parent = _parent;
    }

    @Override
    public void onResponse(Order response) {
        // A switch on a String compares with equals, so each case must match the server's state
        // text exactly, including case.
        switch (response.getState()) {
            case "awaiting_client":
                Intent awaitingClientIntent = new Intent(parent.owner.fragment.getActivity(), StartTripActivity.class);
                awaitingClientIntent.putExtra("StartTripActivity.DATA", response);
                parent.owner.fragment.startActivity(awaitingClientIntent);
                ((BaseActivity) parent.owner.fragment.getActivity()).hideProgress();
                break;
            case "assigned_with_time":
                Intent arrivedIntent = new Intent(parent.owner.fragment.getActivity(), ArrivedDriverActivity.class);
                arrivedIntent.putExtra("ArrivedDriverActivity.DATA", response);
                // Unlike the other branches, this screen is started through the fragment's
                // activity rather than the fragment itself.
                parent.owner.fragment.getActivity().startActivity(arrivedIntent);
                ((BaseActivity) parent.owner.fragment.getActivity()).hideProgress();
                break;
            // Both assigned states lead to the selected time screen.
            case "assigned":
            case "assigned_unconfirmed":
                Intent unconfirmedIntent = new Intent(parent.owner.fragment.getActivity(), SelectedTimeActivity.class);
                unconfirmedIntent.putExtra("SelectedTimeActivity.DATA", response);
                parent.owner.fragment.startActivity(unconfirmedIntent);
                ((BaseActivity) parent.owner.fragment.getActivity()).hideProgress();
                break;
            // Both of these states lead to the price entry screen.
            case "delivered_client":
            case "carrying_client":
                Intent enterPriceIntent = new Intent(parent.owner.fragment.getActivity(), EnterPriceActivity.class);
                enterPriceIntent.putExtra("EnterPriceActivity.DATA", response);
                parent.owner.fragment.startActivity(enterPriceIntent);
                ((BaseActivity) parent.owner.fragment.getActivity()).hideProgress();
                break;
            // Any other state opens no screen and only hides the progress indicator, leaving the
            // current screen in place.
            default:
                ((BaseActivity) parent.owner.fragment.getActivity()).hideProgress();
        }
    }
}
