/*
 * A success listener for the availability update sent by CloseAppClickListener; it reaches the
 * activity through that listener's field.
 */
package com.talmerex.lv.ui.activity;

import com.android.volley.Response;

class CloseAppCallback implements Response.Listener {

    final CloseAppClickListener parent;

    CloseAppCallback(CloseAppClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onResponse(Object object) {
        // Closes GeneralActivity once availability has been set to 0.
        parent.activity.finish();
    }
}
