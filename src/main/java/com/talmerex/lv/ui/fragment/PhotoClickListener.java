/*
 * Wraps the parent fragment in a new AvatarClickListener on each click and passes the click on, so
 * this pane has to sit inside a ProfileFragment.
 */
package com.talmerex.lv.ui.fragment;

import android.view.View;

/**
 * Tablet avatar: the same photo dialog as on the phone profile, through the profile that holds
 * this pane.
 */
class PhotoClickListener implements View.OnClickListener {
    final ProfileLargeInformation fragment;

    PhotoClickListener(ProfileLargeInformation _fragment) {
        fragment = _fragment;
    }

    @Override
    public void onClick(View v) {
        new AvatarClickListener((ProfileFragment) fragment.getParentFragment()).onClick(v);
    }
}
