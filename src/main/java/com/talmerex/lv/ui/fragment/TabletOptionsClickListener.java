/*
 * Keeps the options array the details pane was built with and passes that same array to
 * ProfileOptionsActivity, started from the pane's activity on each click.
 */
package com.talmerex.lv.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.talmerex.lv.service.data.Option;
import com.talmerex.lv.ui.activity.ProfileOptionsActivity;

/**
 * Tablet options: the same options screen as on the phone.
 */
class TabletOptionsClickListener implements View.OnClickListener {
    final ProfileLargeDetails fragment;
    final Option[] options;

    TabletOptionsClickListener(ProfileLargeDetails _fragment, Option[] _options) {
        fragment = _fragment;
        options = _options;
    }

    @Override
    public void onClick(View v) {
        Intent optionsIntent = new Intent(fragment.getActivity(), ProfileOptionsActivity.class);
        // The key must match the one ProfileOptionsActivity reads.
        optionsIntent.putExtra("ProfileOptionsActivity.DATA", options);
        fragment.getActivity().startActivity(optionsIntent);
    }
}
