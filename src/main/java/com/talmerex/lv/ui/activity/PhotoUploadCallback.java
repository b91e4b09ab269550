/*
 * After an avatar upload succeeds, reloads the fragment tagged tab_1 so that its data is fetched
 * again.
 */
package com.talmerex.lv.ui.activity;

import com.android.volley.Response;
import com.talmerex.lv.ui.fragment.MainTabFragment;

class PhotoUploadCallback implements Response.Listener {

    final PhotoUploadRunnable parent;

    PhotoUploadCallback(PhotoUploadRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void onResponse(Object object) {
        ((MainTabFragment) parent.activity.getSupportFragmentManager().findFragmentByTag("tab_1")).reloadData();
    }
}
