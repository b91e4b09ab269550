/*
 * Shows the server's message from a password-restore request in an alert whose OK button handler
 * does nothing.
 */
package com.talmerex.lv.ui.activity;

import android.app.AlertDialog;

import com.android.volley.Response;
import com.talmerex.lv.service.data.StandardResponse;

class RestorePasswordResponseCallback implements Response.Listener<StandardResponse> {

    final RestorePasswordSubmitListener parent;

    RestorePasswordResponseCallback(RestorePasswordSubmitListener parent) {
        this.parent = parent;
    }

    @Override
    public void onResponse(StandardResponse response) {
        AlertDialog.Builder builder = new AlertDialog.Builder(parent.activity);
        builder.setMessage(response.getMessage());
        builder.setPositiveButton("OK", new AlertOkClickListener(this));

        // The response can arrive while the screen is closing, and showing a dialog on a finishing
        // activity is skipped.
        if (!parent.activity.isFinishing()) {
            builder.create().show();
        }
    }
}
