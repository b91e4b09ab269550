/*
 * Keeps the list view from onCreateView and asks the server for the order history on every resume,
 * so coming back to the tab refreshes it. HistoryLoadCallback then fills the list.
 */
package com.talmerex.lv.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.talmerex.lv.AppHelpers;
import com.talmerex.lv.R;
import com.talmerex.lv.service.ApiClient;
import com.talmerex.lv.ui.activity.BaseActivity;

/**
 * Tab 3: the driver's past orders.
 */
public class HistoryFragment extends Fragment {

    ListView list;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_history, container, false);
        list = (ListView) view.findViewById(R.id.list);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Unlike the BaseFragment screens, the error handler here is built directly from the
        // activity current at resume.
        ApiClient.getOrderHistory(new HistoryLoadCallback(this), AppHelpers.createErrorHandler((BaseActivity) getActivity()));
    }
}
