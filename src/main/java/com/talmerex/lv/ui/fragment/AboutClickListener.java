/*
 * A click handler that has SettingsFragment show a new AboutFragment on every click.
 */
package com.talmerex.lv.ui.fragment;

import android.view.View;

class AboutClickListener implements View.OnClickListener {
    final SettingsFragment fragment;

    AboutClickListener(SettingsFragment _fragment) {
        fragment = _fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showScreen(new AboutFragment());
    }
}
