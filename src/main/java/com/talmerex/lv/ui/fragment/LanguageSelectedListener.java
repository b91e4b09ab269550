/*
 * Set on the language spinner of both the phone profile and the tablet information pane. The two
 * constructors accept just these types because onItemSelected reads their spinnerTouched flag
 * through a cast chosen by instanceof.
 */
package com.talmerex.lv.ui.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.talmerex.lv.AppHelpers;
import com.talmerex.lv.service.ApiClient;
import com.talmerex.lv.ui.activity.BaseActivity;

/**
 * Sends the language the driver picked on the profile; LanguageSavedCallback then switches the
 * app to it. Selections made before the spinner was touched are the code's own and are ignored.
 */
class LanguageSelectedListener implements AdapterView.OnItemSelectedListener {
    final BaseFragment fragment;

    LanguageSelectedListener(ProfileFragment _fragment) {
        fragment = _fragment;
    }

    LanguageSelectedListener(ProfileLargeInformation _fragment) {
        fragment = _fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        boolean touched = fragment instanceof ProfileFragment
                ? ((ProfileFragment) fragment).spinnerTouched
                : ((ProfileLargeInformation) fragment).spinnerTouched;
        if (!touched) return;

        String language = AppHelpers.indexToLanguage(position);
        ((BaseActivity) fragment.getActivity()).showProgress();
        // The position maps to a language through AppHelpers.indexToLanguage. The same value goes
        // to the server and to the callback, which applies it only after the server accepts it.
        ApiClient.setLanguage(language, new LanguageSavedCallback(fragment, language), fragment.errorCallback);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
