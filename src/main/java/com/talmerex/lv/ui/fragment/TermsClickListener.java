/*
 * Appends "terms" to ApiClient's server URL and starts the result as an ACTION_VIEW intent from
 * the AboutFragment's current activity on each click.
 */
package com.talmerex.lv.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.talmerex.lv.service.ApiClient;

/**
 * Opens the service's terms page in a browser.
 */
class TermsClickListener implements View.OnClickListener {
    final AboutFragment fragment;

    TermsClickListener(AboutFragment _fragment) {
        fragment = _fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ApiClient.getServerUrl() + "terms")));
    }
}
