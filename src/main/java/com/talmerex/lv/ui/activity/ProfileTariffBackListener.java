/*
 * Back-control click handler for the profile tariff screen, delegating to onBackPressed as the
 * system back key does.
 */
package com.talmerex.lv.ui.activity;

import android.view.View;

class ProfileTariffBackListener implements View.OnClickListener {

    final ProfileTariffActivity activity;

    ProfileTariffBackListener(ProfileTariffActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
