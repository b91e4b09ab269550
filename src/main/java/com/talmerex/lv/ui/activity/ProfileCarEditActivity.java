/*
 * Shows the car edit form filled in from intent extras, with a header title joined from mark and
 * model and a color spinner fed from R.array.color_list. Saving goes to CarSaveClickListener,
 * which receives the four text fields and the spinner. The back button goes to
 * CarEditBackListener.
 */
package com.talmerex.lv.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.talmerex.lv.AppHelpers;
import com.talmerex.lv.R;

public class ProfileCarEditActivity extends BaseActivity {
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_car_edit);

        final TextView title = (TextView)findViewById(R.id.header_title);

        final EditText carMark = (EditText)findViewById(R.id.edt_mark);
        final EditText carModel = (EditText)findViewById(R.id.edt_model);
        final EditText carYear = (EditText)findViewById(R.id.edt_year);
        final EditText carNumber = (EditText)findViewById(R.id.edt_plate_number);
        final Spinner carColor = (Spinner)findViewById(R.id.spinner_color);

        // Any missing extra falls back to an empty string, so no field is ever given null.
        carMark.setText(getIntent().getStringExtra("ProfileCarEditActivity.CAR_MARK") != null ? getIntent().getStringExtra("ProfileCarEditActivity.CAR_MARK") : "");
        carModel.setText(getIntent().getStringExtra("ProfileCarEditActivity.CAR_MODEL") != null ?  getIntent().getStringExtra("ProfileCarEditActivity.CAR_MODEL") : "");
        carYear.setText(getIntent().getStringExtra("ProfileCarEditActivity.CAR_YEAR") != null ? getIntent().getStringExtra("ProfileCarEditActivity.CAR_YEAR") : "");
        carNumber.setText(getIntent().getStringExtra("ProfileCarEditActivity.CAR_PLATE_NUMBER") != null ? getIntent().getStringExtra("ProfileCarEditActivity.CAR_PLATE_NUMBER") : "");

        // With both mark and model empty, the joined title is a single space, which triggers the
        // fallback below. Mark "Audi" with no model gives "Audi ", which is kept as the title.
        title.setText(carMark.getText() + " " + carModel.getText());
        if(title.getText().toString().equals(" ")) {
            title.setText(getResources().getString(R.string.car));
        }

        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.color_list, R.layout.login_spinner_item);
        adapter.setDropDownViewResource(R.layout.login_spinner_drop_down_item);
        carColor.setAdapter(adapter);
        // A missing color extra passes an empty string to AppHelpers.colorToIndex. The adapter is
        // set first, so the index refers to its entries.
        carColor.setSelection(AppHelpers.colorToIndex(getIntent().getStringExtra("ProfileCarEditActivity.CAR_COLOR") != null ?  getIntent().getStringExtra("ProfileCarEditActivity.CAR_COLOR") : ""));

        findViewById(R.id.header_back_button).setOnClickListener(new CarEditBackListener(this));

        View.OnClickListener saveListener = new CarSaveClickListener(this, carMark, carModel, carNumber, carYear, carColor);
        findViewById(R.id.btn_save).setOnClickListener(saveListener);
    }
}
