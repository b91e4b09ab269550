/*
 * Filled from the sign-in answer; saveToken writes the token to AppPreferences under
 * PrefKey.TOKEN, replacing any earlier one.
 */
package com.talmerex.lv.service.data;

import com.talmerex.lv.AppPreferences;
import com.talmerex.lv.PrefKey;

/**
 * Answer to a sign-in: the driver's token.
 */
public class AuthorizationResponse {

    private String token;

    public String getToken() {
        return token;
    }

    public void saveToken() {
        AppPreferences.getInstance().putValue(PrefKey.TOKEN, token);
    }
}
