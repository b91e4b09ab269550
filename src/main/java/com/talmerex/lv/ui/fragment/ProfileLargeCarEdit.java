/*
 * Car details form. onCreateView only looks up the views; fillFields later fills them from
 * strings, builds the color list and attaches the save listener. fillFields must therefore run
 * after onCreateView, and the save button has no listener until it does. The fields are
 * package-private, so other classes in this package can read them.
 */
package com.talmerex.lv.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.talmerex.lv.AppHelpers;
import com.talmerex.lv.R;

public class ProfileLargeCarEdit extends BaseFragment {

    Button saveButton;
    EditText markEdit;
    EditText modelEdit;
    EditText yearEdit;
    EditText plateEdit;
    Spinner colorSpinner;
    TextView headerText;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_large_profile_car, container, false);

        markEdit = (EditText) rootView.findViewById(R.id.edt_mark);
        modelEdit = (EditText) rootView.findViewById(R.id.edt_model);
        yearEdit = (EditText) rootView.findViewById(R.id.edt_year);
        plateEdit = (EditText) rootView.findViewById(R.id.edt_plate_number);
        colorSpinner = (Spinner) rootView.findViewById(R.id.spinner_color);
        saveButton = (Button) rootView.findViewById(R.id.btn_save);
        headerText =  (TextView)rootView.findViewById(R.id.static_header);


        return rootView;
    }

    public void fillFields(String mark, String model, String year, String plateNumber, String color) {
        markEdit.setText(mark);
        modelEdit.setText(model);
        yearEdit.setText(year);
        plateEdit.setText(plateNumber);
        // A new adapter over color_list is built on every call, and getActivity() must be
        // non-null, so the fragment has to be attached.
        ArrayAdapter<CharSequence> colorAdapter = ArrayAdapter.createFromResource(getActivity(), R.array.color_list, R.layout.login_spinner_item);
        colorAdapter.setDropDownViewResource(R.layout.login_spinner_drop_down_item);
        colorSpinner.setAdapter(colorAdapter);
        // The spinner position is whatever AppHelpers.colorToIndex returns for the given color
        // string.
        colorSpinner.setSelection(AppHelpers.colorToIndex(color));
        saveButton.setOnClickListener(new CarSaveListener(this));
    }



}
