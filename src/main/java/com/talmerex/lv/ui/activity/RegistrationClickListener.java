/*
 * A click handler that appends registration to ApiClient's server URL and starts a view intent
 * with the result.
 */
package com.talmerex.lv.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.talmerex.lv.service.ApiClient;

/**
 * Opens the service's driver registration page in a browser.
 */
class RegistrationClickListener implements View.OnClickListener {
    final LoginActivity activity;

    RegistrationClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The server URL must end with a slash for the path to join correctly.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ApiClient.getServerUrl() + "registration")));
    }
}
