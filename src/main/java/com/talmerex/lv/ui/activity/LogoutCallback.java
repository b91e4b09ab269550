package com.talmerex.lv.ui.activity;

import com.a.a.y;

class LogoutCallback implements y {

    final LogoutClickListener parent;

    LogoutCallback(LogoutClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void a(Object object) {
        // Closes GeneralActivity once availability has been set to 0.
        parent.activity.finish();
    }
}
