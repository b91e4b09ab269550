/*
 * Shows the planned orders handed over in the fragment arguments, with a header title and a label
 * that counts them. The back button and row taps go to the two listener classes, which read
 * plannedOrdersAdapter from here.
 */
package com.talmerex.lv.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.talmerex.lv.R;
import com.talmerex.lv.service.data.Order;
import com.talmerex.lv.ui.adapter.PlannedOrderAdapter;

import java.util.ArrayList;

public class PlannedOrdersFragment extends BaseFragment {
    PlannedOrderAdapter plannedOrdersAdapter;

    private void setupViews(View view) {


        ((TextView) view.findViewById(R.id.header_title)).setText(getResources().getString(R.string.planned_orders));
        view.findViewById(R.id.header_back_button).setOnClickListener(new PlannedOrdersBackListener(PlannedOrdersFragment.this));

        TextView plannedOrdersText = (TextView) view.findViewById(R.id.tv_planing_orders);
        ListView list = (ListView) view.findViewById(R.id.list);

        // The order list is read from the bundle returned by getArguments() under the key
        // "PlannedOrdersFragment.DATA".
        ArrayList<Order> orders = getArguments().getParcelableArrayList("PlannedOrdersFragment.DATA");

        // With no list, the count label keeps its layout text and no adapter is set, so the list
        // stays empty.
        if (orders != null) {
            // The label is the planned_orders string followed by the count in brackets, for
            // example " (3)" for three orders.
            plannedOrdersText.setText(getResources().getString(R.string.planned_orders) + " (" + orders.size() + ")");
            plannedOrdersAdapter = new PlannedOrderAdapter(getActivity(), orders);
            list.setAdapter(plannedOrdersAdapter);
        }

        // The row listener is attached even without an adapter; it only fires once rows exist.
        list.setOnItemClickListener(new PlannedOrderClickListener(this));
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_planned_orders, container, false);

        setupViews(view);

        return view;
    }


}
