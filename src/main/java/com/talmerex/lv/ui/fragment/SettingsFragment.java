/*
 * Builds the availability screen and wires each control to a listener built around this fragment.
 * The listeners read the radius, the online flag and errorCallback from here. Screens opened with
 * showScreen replace this one in the tab's container and go on the back stack that MainTabFragment
 * pops.
 */
package com.talmerex.lv.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.talmerex.lv.R;

/**
 * The driver's availability: the search radius, the online switch, and the ways to the planned
 * orders and the about screen.
 */
public class SettingsFragment extends BaseFragment {

    SeekBar radiusSeekBar;
    /**
     * Kept across the view's re-creation, so the restored switch does not go online twice.
     */
    boolean online = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings, container, false);

        TextView radiusLabel = (TextView) view.findViewById(R.id.text_radius);
        radiusSeekBar = (SeekBar) view.findViewById(R.id.seekbar_radius);
        DistanceSeekListener seekListener = new DistanceSeekListener(this, radiusLabel);
        radiusSeekBar.setOnSeekBarChangeListener(seekListener);
        // Called by hand once, so the label shows the starting radius before the driver moves the
        // bar.
        seekListener.onProgressChanged(radiusSeekBar, radiusSeekBar.getProgress(), false);

        CompoundButton onlineSwitch = (CompoundButton) view.findViewById(R.id.switch_online);
        // The saved state is applied before the listener is attached, so restoring it sends no
        // request.
        onlineSwitch.setChecked(online);
        onlineSwitch.setOnCheckedChangeListener(new OnlineSwitchListener(this));

        view.findViewById(R.id.btn_planned_orders).setOnClickListener(new PlannedOrdersClickListener(this));
        view.findViewById(R.id.btn_about).setOnClickListener(new AboutClickListener(this));
        return view;
    }

    /**
     * The radius the seek bar shows, in metres: progress 0 is 2 km, each step 100 m.
     */
    int getRadius() {
        // Progress 30 gives (30 + 20) * 100 = 5000 m.
        return (radiusSeekBar.getProgress() + 20) * 100;
    }

    /**
     * Opens a screen in the tab's container; back returns here.
     */
    void showScreen(Fragment screen) {
        // getFragmentManager is the tab's child manager that holds this fragment, so the
        // back-stack entry lands where MainTabFragment.onBackPressed looks for it.
        getFragmentManager().beginTransaction().replace(R.id.container_framelayout, screen).addToBackStack(null).commit();
    }
}
