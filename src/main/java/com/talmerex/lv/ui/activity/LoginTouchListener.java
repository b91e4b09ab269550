/*
 * Records a touch in spinnerTouched, which LanguageSelectedListener checks; returning false lets
 * the view still handle the touch normally.
 */
package com.talmerex.lv.ui.activity;

import android.view.MotionEvent;
import android.view.View;

class LoginTouchListener implements View.OnTouchListener {

    final LoginActivity activity;

    LoginTouchListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.spinnerTouched = true;
        return false;
    }
}
