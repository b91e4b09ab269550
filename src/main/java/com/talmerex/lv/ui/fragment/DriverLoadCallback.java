/*
 * First step of the profile load: it stores the fetched driver on the fragment, then requests the
 * option list, whose callback reads that driver.
 */
package com.talmerex.lv.ui.fragment;

import com.talmerex.lv.service.ApiClient;
import com.talmerex.lv.service.data.AboutDriver;

class DriverLoadCallback implements com.android.volley.Response.Listener<AboutDriver> {
    final ProfileFragment fragment;

    DriverLoadCallback(ProfileFragment _fragment) {
        fragment = _fragment;
    }

    @Override
    public void onResponse(AboutDriver response) {
        fragment.driver = response;
        ApiClient.getOptions(new OptionsLoadCallback(this), fragment.errorCallback);
    }
}
