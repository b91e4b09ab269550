/*
 * Set as the touch listener of the tablet pane's language spinner, it opens the gate that
 * LanguageSelectedListener checks. This listener never resets the flag, so the gate stays open for
 * the pane's life.
 */
package com.talmerex.lv.ui.fragment;

import android.view.MotionEvent;
import android.view.View;

class LanguageTouchListener implements View.OnTouchListener {
    final ProfileLargeInformation fragment;

    LanguageTouchListener(ProfileLargeInformation _fragment) {
        fragment = _fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // From the first touch on, selections are the driver's own; LanguageSelectedListener reads
        // this flag. Returning false lets the spinner still handle the event.
        fragment.spinnerTouched = true;
        return false;
    }
}
