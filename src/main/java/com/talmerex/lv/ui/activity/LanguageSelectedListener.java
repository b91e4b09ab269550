/*
 * Applies a language picked in the login screen's spinner by setting the app locale and recreating
 * the activity.
 */
package com.talmerex.lv.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import com.talmerex.lv.App;
import com.talmerex.lv.AppHelpers;

class LanguageSelectedListener implements AdapterView.OnItemSelectedListener {

    final LoginActivity activity;

    LanguageSelectedListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        // Spinners report a selection when first laid out; the flag set by LoginTouchListener
        // keeps that initial call from changing the locale and recreating the screen.
        if (activity.spinnerTouched) {
            App.setLocale(AppHelpers.indexToLanguage(position));
            activity.recreate();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
