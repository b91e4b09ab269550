/*
 * Handles a successful login by saving the token and then sending the language chosen in the login
 * spinner to the server; GeneralOpenCallback leaves the login screen once that call succeeds.
 */
package com.talmerex.lv.ui.activity;

import com.android.volley.Response;
import com.talmerex.lv.AppHelpers;
import com.talmerex.lv.service.ApiClient;
import com.talmerex.lv.service.data.AuthorizationResponse;

/**
 * Login callback
 */
class LoginResponseCallback implements Response.Listener<AuthorizationResponse> {

    final LoginSubmitClickListener parent;

    LoginResponseCallback(LoginSubmitClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onResponse(AuthorizationResponse response) {
        response.saveToken();

        ApiClient.setLanguage(AppHelpers.indexToLanguage(parent.spinner.getSelectedItemPosition()), new GeneralOpenCallback(this), parent.activity.errorCallback);
    }
}
