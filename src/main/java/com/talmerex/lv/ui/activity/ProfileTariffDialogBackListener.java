/*
 * Back-control click handler for the tariff dialog screen, delegating to onBackPressed as the
 * system back key does.
 */
package com.talmerex.lv.ui.activity;

import android.view.View;

class ProfileTariffDialogBackListener implements View.OnClickListener {

    final ProfileTariffDialogActivity activity;

    ProfileTariffDialogBackListener(ProfileTariffDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
