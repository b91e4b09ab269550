/*
 * Opens the tariff screen with the driver's tariff as its DATA extra.
 */
package com.talmerex.lv.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.talmerex.lv.ui.activity.ProfileTariffActivity;

class TariffClickListener implements View.OnClickListener {
    final ProfileFragment fragment;

    TariffClickListener(ProfileFragment _fragment) {
        fragment = _fragment;
    }

    @Override
    public void onClick(View v) {
        // driver stays null until the profile load stores it, so a tap before then starts nothing.
        if (fragment.driver != null) {
            Intent tariffIntent = new Intent(fragment.getActivity(), ProfileTariffActivity.class);
            tariffIntent.putExtra("ProfileTariffActivity.DATA", fragment.driver.getTariff());
            fragment.getActivity().startActivity(tariffIntent);
        }
    }
}
