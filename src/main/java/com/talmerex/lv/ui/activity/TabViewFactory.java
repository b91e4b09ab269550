/*
 * Supplies tab content by returning the title view inside the view given to the constructor,
 * whatever the tab tag; it is null if there is no such child.
 */
package com.talmerex.lv.ui.activity;

import android.view.View;
import android.widget.TabHost;

import com.talmerex.lv.R;

class TabViewFactory implements TabHost.TabContentFactory {

    final GeneralActivity activity;
    final View view;

    TabViewFactory(GeneralActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public View createTabContent(String tag) {
        return view.findViewById(R.id.title);
    }
}
