/*
 * Shows the distance the seek bar stands for, in kilometres, while it moves; the start and stop
 * tracking callbacks do nothing.
 */
package com.talmerex.lv.ui.fragment;

import android.widget.SeekBar;
import android.widget.TextView;

import com.talmerex.lv.AppHelpers;

class DistanceSeekListener implements SeekBar.OnSeekBarChangeListener {
    final SettingsFragment owner;
    final TextView distanceLabel;

    DistanceSeekListener(SettingsFragment _owner, TextView _label) {
        owner = _owner;
        distanceLabel = _label;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress is offset by 20 and divided by ten, so progress 0 gives 2.0 and progress 35
        // gives 5.5 before formatting.
        distanceLabel.setText(AppHelpers.formatFloatOneDecimal((float) (progress + 20) / 10) + " km");

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
