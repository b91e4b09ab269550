package com.talmerex.lv.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.talmerex.lv.AppHelpers;
import com.talmerex.lv.service.ApiClient;

class CarSaveClickListener implements View.OnClickListener {

    final ProfileCarEditActivity activity;
    final EditText markField;
    final EditText modelField;
    final EditText plateNumberField;
    final EditText yearField;
    final Spinner colorSpinner;

    CarSaveClickListener(ProfileCarEditActivity activity, EditText markField, EditText modelField, EditText plateNumberField, EditText yearField, Spinner colorSpinner) {
        this.activity = activity;
        this.markField = markField;
        this.modelField = modelField;
        this.plateNumberField = plateNumberField;
        this.yearField = yearField;
        this.colorSpinner = colorSpinner;
    }

    @Override
    public void onClick(View v) {
        // Empty year text is sent as 0; any other text must parse as an int. The color spinner
        // position goes through AppHelpers.indexToColor, so the spinner order must match that
        // mapping. The screen closes only in CarSaveCallback.
        ApiClient.updateCarInfo(
                markField.getText().toString(),
                modelField.getText().toString(),
                plateNumberField.getText().toString(),
                TextUtils.isEmpty(yearField.getText().toString()) ? 0 : Integer.parseInt(yearField.getText().toString()),
                AppHelpers.indexToColor(colorSpinner.getSelectedItemPosition()),
                new CarSaveCallback(this), activity.errorCallback);
    }
}
