package com.talmerex.lv.ui.activity;

import com.a.a.y;
import com.talmerex.lv.ui.fragment.MainTabFragment;

/**
 * After the avatar upload, reloads data in the MainTabFragment obtained under "tab_1".
 */
class PhotoUploadCallback implements y {

    final PhotoUploadRunnable parent;

    PhotoUploadCallback(PhotoUploadRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void a(Object object) {
        ((MainTabFragment) parent.activity.f().a("tab_1")).reloadData();
    }
}
