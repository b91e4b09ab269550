/*
 * Second step of the profile load, run after DriverLoadCallback has set driver. It stores the
 * option list, marks each option the driver has as active and joins their names. The text goes to
 * the phone options label or, on tablets, to the ProfileLargeDetails child fragment; then the
 * profile is filled and the progress indicator hidden.
 */
package com.talmerex.lv.ui.fragment;

import android.text.TextUtils;

import com.talmerex.lv.R;
import com.talmerex.lv.service.data.Option;
import com.talmerex.lv.ui.activity.BaseActivity;

class OptionsLoadCallback implements com.android.volley.Response.Listener<Option[]> {
    final DriverLoadCallback driverCallback;

    OptionsLoadCallback(DriverLoadCallback _driverCallback) {
        driverCallback = _driverCallback;
    }

    @Override
    public void onResponse(Option[] response) {
        driverCallback.fragment.options = response;

        // A null response becomes an empty array, so the loop below and later readers get a
        // non-null value.
        if (driverCallback.fragment.options == null) {
            driverCallback.fragment.options = new Option[0];
        }

        String allOptions = "";

        if (driverCallback.fragment.driver.getOptions() != null) {

            // Names follow the driver's id order: ids [3, 1] with option 1 named A and option 3
            // named C give "C, A". break stops at the first match, and ids with no match add
            // nothing.
            for (int driver_options : driverCallback.fragment.driver.getOptions()) {
                for (Option option : driverCallback.fragment.options) {
                    if (driver_options == option.getId()) {
                        option.setActivate(true);
                        // The first name is taken as is and each later one gets a ", " prefix, so
                        // the text never starts with a separator.
                        if (TextUtils.isEmpty(allOptions)) {
                            allOptions = option.getName();
                        } else {
                            allOptions += ", " + option.getName();
                        }
                        break;
                    }
                }
            }
        }

        if (!((BaseActivity) driverCallback.fragment.getActivity()).isTablet(driverCallback.fragment.getActivity())) {
            driverCallback.fragment.optionsText.setText(allOptions);
        } else {
            ProfileLargeDetails profileDetailsController = (ProfileLargeDetails) driverCallback.fragment.getChildFragmentManager().findFragmentById(R.id.fragment_options);
            profileDetailsController.showDetails(
                    driverCallback.fragment.driver.getTariff().getName(),
                    allOptions,
                    driverCallback.fragment.options,
                    driverCallback.fragment.driver.getTariff()
            );
        }

        driverCallback.fragment.fillProfile();

        ((BaseActivity) driverCallback.fragment.getActivity()).hideProgress();
    }
}
