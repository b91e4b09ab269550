/*
 * Opens the arrived-driver screen for a tapped planned order, reading the order from the
 * fragment's adapter at the tapped position.
 */
package com.talmerex.lv.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.talmerex.lv.ui.activity.ArrivedDriverActivity;

class PlannedOrderClickListener implements AdapterView.OnItemClickListener {
    final PlannedOrdersFragment fragment;

    PlannedOrderClickListener(PlannedOrdersFragment _fragment) {
        fragment = _fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // plannedOrdersAdapter is set only when the arguments held a list; without one the
        // ListView has no rows, so no tap reaches this method.
        Intent orderIntent = new Intent(fragment.getActivity(), ArrivedDriverActivity.class);
        // The order goes under the same DATA key OrderStateListener uses for this screen, with a
        // TYPE of 2.
        orderIntent.putExtra("ArrivedDriverActivity.DATA", fragment.plannedOrdersAdapter.getItem(position));
        orderIntent.putExtra("ArrivedDriverActivity.TYPE", 2);
        fragment.getActivity().startActivity(orderIntent);
    }
}
