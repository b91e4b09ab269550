/*
 * Reads the tablet car form's fields as text at click time, shows progress, then sends them all in
 * one ApiClient.updateCarInfo call. The colour spinner's position is turned into a colour by
 * AppHelpers.indexToColor.
 */
package com.talmerex.lv.ui.fragment;

import android.text.TextUtils;
import android.view.View;

import com.talmerex.lv.AppHelpers;
import com.talmerex.lv.service.ApiClient;
import com.talmerex.lv.ui.activity.BaseActivity;

/**
 * Tablet car pane: sends the edited car; ProfileReloadCallback then shows the saved profile. An
 * empty year is sent as 0.
 */
class CarSaveListener implements View.OnClickListener {
    final ProfileLargeCarEdit fragment;

    CarSaveListener(ProfileLargeCarEdit _fragment) {
        fragment = _fragment;
    }

    @Override
    public void onClick(View v) {
        // The year is read once, so the emptiness check and the parse see the same text; "2012" is
        // sent as 2012.
        String year = fragment.yearEdit.getText().toString();
        ((BaseActivity) fragment.getActivity()).showProgress();
        ApiClient.updateCarInfo(
                fragment.markEdit.getText().toString(),
                fragment.modelEdit.getText().toString(),
                fragment.plateEdit.getText().toString(),
                TextUtils.isEmpty(year) ? 0 : Integer.parseInt(year),
                AppHelpers.indexToColor(fragment.colorSpinner.getSelectedItemPosition()),
                new ProfileReloadCallback(fragment), fragment.errorCallback);
    }
}
