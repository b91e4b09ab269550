/*
 * Builds the about screen by inflating its layout and titling the header from a string resource.
 * It then gives the back, phone, FAQ, agreement and terms views click listeners, each built with
 * this fragment. No view is kept in a field, so nothing here can be updated after creation.
 */
package com.talmerex.lv.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talmerex.lv.R;

public class AboutFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_about, container, false);
        TextView headerTitle = (TextView) rootView.findViewById(R.id.header_title);
        headerTitle.setText(getResources().getString(R.string.about_taxi_pocket));
        View back = rootView.findViewById(R.id.header_back_button);
        back.setOnClickListener(new BackButtonListener(this));
        View phone = rootView.findViewById(R.id.phone);
        phone.setOnClickListener(new AboutPhoneListener(this));
        rootView.findViewById(R.id.bt_faq).setOnClickListener(new FaqClickListener(this));
        rootView.findViewById(R.id.bt_agrement).setOnClickListener(new AgreementClickListener(this));
        rootView.findViewById(R.id.bt_terms).setOnClickListener(new TermsClickListener(this));
        return rootView;
    }

}
