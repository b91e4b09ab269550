/*
 * Copies a switch's checked state into the Option it was created for, so that Option object holds
 * the user's choice.
 */
package com.talmerex.lv.ui.adapter;

import android.widget.CompoundButton;

import com.talmerex.lv.service.data.Option;

class OptionSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final OptionAdapter adapter;
    final Option currentOption;

    OptionSwitchListener(OptionAdapter adapter,
                         Option currentOption) {
        this.adapter = adapter;
        this.currentOption = currentOption;
    }

    @Override
    public void onCheckedChanged(CompoundButton switchButton, boolean isChecked) {
        currentOption.setActivate(isChecked);
    }
}
