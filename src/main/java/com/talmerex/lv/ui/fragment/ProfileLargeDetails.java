/*
 * Shows tariff and options text on a large profile screen. showDetails fills both texts once
 * onCreateView has found the views. It also wires the tariff label and the change-options button
 * to listeners that carry the given tariff and options.
 */
package com.talmerex.lv.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.talmerex.lv.R;
import com.talmerex.lv.service.data.Option;
import com.talmerex.lv.service.data.Tariff;

public class ProfileLargeDetails extends BaseFragment {

    private TextView tariffText;
    private TextView optionsText;
    private Button changeOptionsButton;
    private TextView staticTariffLabel;
    private TextView staticOptionsLabel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_large_profile_details, container, false);
        tariffText = (TextView) rootView.findViewById(R.id.tariff);
        optionsText = (TextView) rootView.findViewById(R.id.options);
        changeOptionsButton = (Button) rootView.findViewById(R.id.btn_change_options);
        staticTariffLabel = (TextView) rootView.findViewById(R.id.static_tariff);
        staticOptionsLabel = (TextView) rootView.findViewById(R.id.static_options);



        return rootView;
    }

    public void showDetails(String tariffText, String optionsText, Option[] options, Tariff tariff) {
        this.tariffText.setText(tariffText);
        // replaceAll takes a regex, but ", " contains no special characters, so each comma-space
        // becomes a blank line: "A, B" shows as A, an empty line, then B. optionsText must be
        // non-null.
        this.optionsText.setText(optionsText.replaceAll(", ", "\n\n"));
        // The tariff listener is attached to the static label, not to the tariff value text.
        staticTariffLabel.setOnClickListener(new TabletTariffClickListener(this, tariff));
        changeOptionsButton.setOnClickListener(new TabletOptionsClickListener(this, options));
    }
}
