/*
 * Click handler on the login screen that opens the password-restore screen; the login screen is
 * not finished, so it stays on the back stack.
 */
package com.talmerex.lv.ui.activity;

import android.content.Intent;
import android.view.View;

class ForgotPasswordClickListener implements View.OnClickListener {

    final LoginActivity activity;

    ForgotPasswordClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        Intent intent = new Intent(activity, RestorePasswordActivity.class);
        activity.startActivity(intent);
    }
}
