/*
 * Inherits the child container, the one-time add and the back handling from MainTabFragment; only
 * the root screen differs.
 */
package com.talmerex.lv.ui.fragment;

import android.support.v4.app.Fragment;

/**
 * Tab 2: holds the availability settings the same way as tab 1 holds the profile.
 */
public class OrdersFragment extends MainTabFragment {

    @Override
    Fragment createRootFragment() {
        return new SettingsFragment();
    }
}
