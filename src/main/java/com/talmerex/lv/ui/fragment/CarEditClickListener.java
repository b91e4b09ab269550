/*
 * Opens the car edit screen, passing the loaded driver's car fields as string extras.
 */
package com.talmerex.lv.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.talmerex.lv.ui.activity.ProfileCarEditActivity;

class CarEditClickListener implements View.OnClickListener {
    final ProfileFragment fragment;

    CarEditClickListener(ProfileFragment _fragment) {
        fragment = _fragment;
    }

    @Override
    public void onClick(View v) {
        // driver stays null until DriverLoadCallback stores the server response, so a tap before
        // the first load starts nothing.
        if (fragment.driver != null) {
            Intent carEditIntent = new Intent(fragment.getActivity(), ProfileCarEditActivity.class);
            carEditIntent.putExtra("ProfileCarEditActivity.CAR_MARK", fragment.driver.getCarMark());
            carEditIntent.putExtra("ProfileCarEditActivity.CAR_MODEL", fragment.driver.getCarModel());
            // A year of 0 is sent as an empty string; any other year, for example 2012, is sent as
            // "2012".
            carEditIntent.putExtra("ProfileCarEditActivity.CAR_YEAR", fragment.driver.getCarYear() != 0 ? fragment.driver.getCarYear() + "" : "");
            // Appending "" sends the colour as its string form, whatever type the getter returns.
            carEditIntent.putExtra("ProfileCarEditActivity.CAR_COLOR", fragment.driver.getCarColor() + "");
            carEditIntent.putExtra("ProfileCarEditActivity.CAR_PLATE_NUMBER", fragment.driver.getCarPlateNumber());

            fragment.getActivity().startActivity(carEditIntent);
        }
    }
}
