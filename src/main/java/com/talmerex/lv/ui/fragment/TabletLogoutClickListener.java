/*
 * Wraps the parent fragment in a new LogoutClickListener on each click and forwards the click, so
 * this pane has to be hosted by a ProfileFragment.
 */
package com.talmerex.lv.ui.fragment;

import android.view.View;

/**
 * Tablet logout: the same as on the phone profile, through the profile that holds this pane.
 */
class TabletLogoutClickListener implements View.OnClickListener {
    final ProfileLargeInformation fragment;

    TabletLogoutClickListener(ProfileLargeInformation _fragment) {
        fragment = _fragment;
    }

    @Override
    public void onClick(View v) {
        new LogoutClickListener((ProfileFragment) fragment.getParentFragment()).onClick(v);
    }
}
