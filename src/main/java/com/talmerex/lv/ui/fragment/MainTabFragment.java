/*
 * Each tab built on this class keeps its screens in its own child fragment manager.
 * createRootFragment picks the first screen, screens opened later go onto the child back stack,
 * and onBackPressed pops them before back leaves the tab. OrdersFragment reuses all of this with a
 * different root.
 */
package com.talmerex.lv.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talmerex.lv.R;

/**
 * Tab 1: holds the profile in container_framelayout; screens opened from it stack above it.
 */
public class MainTabFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_tab, container, false);

        // The child stays in the child manager when the tab is detached, so it is added only once.
        if (getChildFragmentManager().findFragmentById(R.id.container_framelayout) == null) {
            getChildFragmentManager().beginTransaction().add(R.id.container_framelayout, createRootFragment()).commit();
        }
        return view;
    }

    Fragment createRootFragment() {
        return new ProfileFragment();
    }

    /**
     * Reaches the current child of the container and has it reload; it expects a ProfileFragment
     * there.
     */
    public void reloadData() {
        ((ProfileFragment) getChildFragmentManager().findFragmentById(R.id.container_framelayout)).reloadProfile();
    }

    /**
     * Back closes the screen stacked in the container, if any.
     */
    @Override
    public boolean onBackPressed() {
        if (getChildFragmentManager().getBackStackEntryCount() > 0) {
            getChildFragmentManager().popBackStack();
            return true;
        }
        // With nothing stacked, false lets the caller handle back.
        return false;
    }
}
