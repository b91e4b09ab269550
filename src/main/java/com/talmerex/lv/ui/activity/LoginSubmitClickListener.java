/*
 * Starts login by showing progress and sending the credentials to the server;
 * LoginResponseCallback continues on success.
 */
package com.talmerex.lv.ui.activity;

import android.view.View;
import android.widget.Spinner;

import com.talmerex.lv.service.ApiClient;

/**
 * Login submit button listener
 */
class LoginSubmitClickListener implements View.OnClickListener {

    final LoginActivity activity;
    final Spinner spinner;

    LoginSubmitClickListener(LoginActivity activity, Spinner spinner) {
        this.activity = activity;
        this.spinner = spinner;
    }

    @Override
    public void onClick(View v) {

        activity.showProgress();
        // Only the login is trimmed; the password is sent exactly as typed, so any spaces in it
        // are kept.
        ApiClient.authorize(activity.loginInput.getText().toString().trim(), activity.passwordInput.getText().toString(), new LoginResponseCallback(this), activity.errorCallback);
    }
}
