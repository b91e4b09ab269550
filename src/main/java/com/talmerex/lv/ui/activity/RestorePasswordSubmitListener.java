/*
 * Checks the typed email against the platform email pattern before asking the server to send the
 * password; invalid input shows an error on the field and sends nothing.
 */
package com.talmerex.lv.ui.activity;

import android.util.Patterns;
import android.view.View;
import android.widget.EditText;

import com.talmerex.lv.R;
import com.talmerex.lv.service.ApiClient;

class RestorePasswordSubmitListener implements View.OnClickListener {

    final RestorePasswordActivity activity;
    final EditText emailField;

    RestorePasswordSubmitListener(RestorePasswordActivity activity, EditText emailField) {
        this.activity = activity;
        this.emailField = emailField;
    }

    @Override
    public void onClick(View v) {

        // The whole text must match, so leading or trailing spaces make an address invalid.
        if (Patterns.EMAIL_ADDRESS.matcher(emailField.getText()).matches()) {

            ApiClient.sendPassword(emailField.getText().toString(), new RestorePasswordResponseCallback(this), activity.errorCallback);
        } else {
            emailField.setError(activity.getResources().getString(R.string.not_valid_email));
        }
    }
}
