/*
 * Replaces the news list's adapter with one over the returned items, copied into a growable
 * ArrayList. An empty array gives an empty list, and a reply that reaches a detached fragment is
 * dropped.
 */
package com.talmerex.lv.ui.fragment;

import com.android.volley.Response;
import com.talmerex.lv.service.data.News;
import com.talmerex.lv.ui.adapter.NewsAdapter;

import java.util.ArrayList;
import java.util.Arrays;

class NewsLoadCallback implements Response.Listener<News[]> {
    final NewsFragment fragment;

    NewsLoadCallback(NewsFragment _fragment) {
        fragment = _fragment;
    }

    @Override
    public void onResponse(News[] news) {
        // The answer may come after the tab has been left.
        if (fragment.getActivity() != null) {
            fragment.list.setAdapter(new NewsAdapter(fragment.getActivity(), new ArrayList<>(Arrays.asList(news))));
        }
    }
}
