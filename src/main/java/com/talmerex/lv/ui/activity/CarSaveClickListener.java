package com.talmerex.lv.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.talmerex.lv.AppHelpers;
import com.talmerex.lv.service.ApiClient;

class CarSaveClickListener implements View.OnClickListener {

    final ProfileCarEditActivity activity;
    final EditText nameField;
    final EditText modelField;
    final EditText colorField;
    final EditText seatsField;
    final Spinner tariffSpinner;

    CarSaveClickListener(ProfileCarEditActivity activity, EditText nameField, EditText modelField, EditText colorField, EditText seatsField, Spinner tariffSpinner) {
        this.activity = activity;
        this.nameField = nameField;
        this.modelField = modelField;
        this.colorField = colorField;
        this.seatsField = seatsField;
        this.tariffSpinner = tariffSpinner;
    }

    @Override
    public void onClick(View v) {
        // Empty seats text is sent as 0; any other text must parse as an int. The tariff spinner
        // position goes through AppHelpers.indexToColor, so the spinner order must match that
        // mapping. The screen closes only in CarSaveCallback.
        ApiClient.updateCarInfo(
                nameField.getText().toString(),
                modelField.getText().toString(),
                colorField.getText().toString(),
                TextUtils.isEmpty(seatsField.getText().toString()) ? 0 : Integer.parseInt(seatsField.getText().toString()),
                AppHelpers.indexToColor(tariffSpinner.getSelectedItemPosition()),
                new CarSaveCallback(this), activity.errorCallback);
    }
}
