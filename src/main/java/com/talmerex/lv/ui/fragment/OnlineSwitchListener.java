/*
 * Reacts to the settings screen's online switch and records the new state in the fragment first,
 * so a rebuilt view restores it. Both branches send the current radius from
 * SettingsFragment.getRadius. Only going online shows progress, and each branch's callback takes
 * the next step.
 */
package com.talmerex.lv.ui.fragment;

import android.content.Intent;
import android.widget.CompoundButton;

import com.talmerex.lv.AppPreferences;
import com.talmerex.lv.PrefKey;
import com.talmerex.lv.service.ApiClient;
import com.talmerex.lv.service.LocationService;
import com.talmerex.lv.service.OrderListenerService;
import com.talmerex.lv.ui.activity.BaseActivity;

/**
 * Online: the server gets the driver's availability and radius, then OrderStateLoader starts the
 * services. Offline: the services stop and the server gets the availability and the online time.
 */
class OnlineSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final SettingsFragment fragment;

    OnlineSwitchListener(SettingsFragment _fragment) {
        fragment = _fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        fragment.online = isChecked;
        BaseActivity activity = (BaseActivity) fragment.getActivity();

        if (isChecked) {
            // The online time counts from this switch on until the time is sent.
            AppPreferences.getInstance().putValue(PrefKey.ONLINE_TIME, String.valueOf(System.currentTimeMillis()));
            activity.showProgress();
            ApiClient.updateAvailability(fragment.getRadius(), true, new OrderStateLoader(this), fragment.errorCallback);
        } else {
            // The services stop before the server hears of it, so neither location sending nor
            // order listening goes on while the request is pending.
            activity.stopService(new Intent(activity, LocationService.class));
            activity.stopService(new Intent(activity, OrderListenerService.class));
            ApiClient.updateAvailability(fragment.getRadius(), false, new OfflineCallback(fragment), fragment.errorCallback);
        }
    }
}
