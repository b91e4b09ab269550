/*
 * Keeps the list view from onCreateView and requests the news on every resume. NewsLoadCallback
 * fills the list, and the fragment's shared errorCallback takes failures.
 */
package com.talmerex.lv.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.talmerex.lv.R;
import com.talmerex.lv.service.ApiClient;

/**
 * Tab 4: the news of the service.
 */
public class NewsFragment extends BaseFragment {

    ListView list;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_news, container, false);
        list = (ListView) view.findViewById(R.id.list);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        ApiClient.getNews(new NewsLoadCallback(this), errorCallback);
    }
}
