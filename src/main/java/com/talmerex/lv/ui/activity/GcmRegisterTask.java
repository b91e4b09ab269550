/*
 * Registers the device for push messages on a background thread. The messaging instance is created
 * on the login activity on first use and reused afterwards. The token is then sent to the server
 * and stored in preferences.
 */
package com.talmerex.lv.ui.activity;

import android.os.AsyncTask;

import com.talmerex.lv.AppPreferences;
import com.talmerex.lv.PrefKey;
import com.talmerex.lv.service.ApiClient;

import java.io.IOException;

class GcmRegisterTask extends AsyncTask {

    final LoginActivity activity;

    GcmRegisterTask(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Object doInBackground(Object... params) {
        String msg = "";
        try {
            if (activity.gcmInstance == null) {
                activity.gcmInstance = com.google.android.gms.gcm.GoogleCloudMessaging.getInstance(activity);
            }
            String token = activity.gcmInstance.register("YOUR_GCM_SENDER_ID");
            msg = "Device registered, registration ID=" + token;

            ApiClient.updateRegistrationId(token);
            AppPreferences.getInstance().putValue(PrefKey.GCM_ID, token);

        } catch (IOException ex) {
            // An IOException skips the remaining steps, so neither the server nor preferences get
            // a token; the message is returned, but onPostExecute ignores it.
            msg = "Error :" + ex.getMessage();
        }
        return msg;
    }

    @Override
    protected void onPostExecute(Object msg) {
    }
}
