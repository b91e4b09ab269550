/*
 * Back-control click handler for the password-restore screen, delegating to onBackPressed as the
 * system back key does.
 */
package com.talmerex.lv.ui.activity;

import android.view.View;

class RestorePasswordBackListener implements View.OnClickListener {

    final RestorePasswordActivity activity;

    RestorePasswordBackListener(RestorePasswordActivity activity) {
        this.activity = activity;

    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
