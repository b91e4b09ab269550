/*
 * Records on the profile fragment that the language spinner was touched, and returns false so the
 * spinner still handles the touch itself.
 */
package com.talmerex.lv.ui.fragment;

import android.view.MotionEvent;
import android.view.View;

class SpinnerTouchListener implements View.OnTouchListener {
    final ProfileFragment profileFragment;

    SpinnerTouchListener(ProfileFragment _profileFragment) {
        profileFragment = _profileFragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        profileFragment.spinnerTouched = true;

        return false;
    }
}
