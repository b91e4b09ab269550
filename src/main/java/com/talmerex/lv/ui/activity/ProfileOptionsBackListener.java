/*
 * Back-control click handler for the profile options screen, delegating to onBackPressed as the
 * system back key does.
 */
package com.talmerex.lv.ui.activity;

import android.view.View;

class ProfileOptionsBackListener implements View.OnClickListener {

    final ProfileOptionsActivity activity;

    ProfileOptionsBackListener(ProfileOptionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
