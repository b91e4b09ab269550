/*
 * Builds the agreement address by appending "agreement" to ApiClient's server URL and starts it as
 * an ACTION_VIEW intent from the AboutFragment's current activity, so whichever app handles web
 * links opens it.
 */
package com.talmerex.lv.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.talmerex.lv.service.ApiClient;

/**
 * Opens the service's agreement page in a browser.
 */
class AgreementClickListener implements View.OnClickListener {
    final AboutFragment fragment;

    AgreementClickListener(AboutFragment _fragment) {
        fragment = _fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ApiClient.getServerUrl() + "agreement")));
    }
}
