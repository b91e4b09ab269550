/*
 * Opens the options screen with the fragment's option array as its DATA extra.
 */
package com.talmerex.lv.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.talmerex.lv.ui.activity.ProfileOptionsActivity;

class OptionsClickListener implements View.OnClickListener {
    final ProfileFragment fragment;

    OptionsClickListener(ProfileFragment _fragment) {
        fragment = _fragment;
    }

    @Override
    public void onClick(View v) {
        // options stays null until OptionsLoadCallback runs, so a tap before the profile load
        // finishes starts nothing.
        if (fragment.options != null) {
            Intent optionsIntent = new Intent(fragment.getActivity(), ProfileOptionsActivity.class);
            optionsIntent.putExtra("ProfileOptionsActivity.DATA", fragment.options);
            fragment.getActivity().startActivity(optionsIntent);
        }
    }
}
