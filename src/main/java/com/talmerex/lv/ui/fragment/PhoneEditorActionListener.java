/*
 * Any other editor action returns false at once. On Done it shows progress and sends the text, and
 * PhoneSavedCallback hides the progress once the server accepts it.
 */
package com.talmerex.lv.ui.fragment;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.talmerex.lv.service.ApiClient;
import com.talmerex.lv.ui.activity.BaseActivity;

/**
 * Sends the typed phone number when the keyboard's Done is pressed.
 */
class PhoneEditorActionListener implements TextView.OnEditorActionListener {
    final BaseFragment fragment;

    PhoneEditorActionListener(BaseFragment _fragment) {
        fragment = _fragment;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        if (actionId != EditorInfo.IME_ACTION_DONE) return false;

        ((BaseActivity) fragment.getActivity()).showProgress();
        ApiClient.setPhoneNumber(view.getText().toString(), new PhoneSavedCallback(fragment), fragment.errorCallback);
        // False after sending too, so the event is not consumed and the TextView still does its
        // default Done handling.
        return false;
    }
}
