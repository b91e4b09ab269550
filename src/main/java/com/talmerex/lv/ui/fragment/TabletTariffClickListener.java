/*
 * Hands the tariff the details pane was built with to ProfileTariffDialogActivity, started from
 * the pane's activity on each click.
 */
package com.talmerex.lv.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.talmerex.lv.service.data.Tariff;
import com.talmerex.lv.ui.activity.ProfileTariffDialogActivity;

/**
 * Tablet tariff: the rates in a dialog-styled screen.
 */
class TabletTariffClickListener implements View.OnClickListener {
    final ProfileLargeDetails fragment;
    final Tariff tariff;

    TabletTariffClickListener(ProfileLargeDetails _fragment, Tariff _tariff) {
        fragment = _fragment;
        tariff = _tariff;
    }

    @Override
    public void onClick(View v) {
        Intent tariffIntent = new Intent(fragment.getActivity(), ProfileTariffDialogActivity.class);
        // The key has to match the one the started screen reads, whatever class name it carries.
        tariffIntent.putExtra("ProfileTariffActivity.DATA", tariff);
        fragment.getActivity().startActivity(tariffIntent);
    }
}
