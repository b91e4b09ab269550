/*
 * Holds the AboutFragment only to reach its current activity at click time, where onBackPressed
 * then runs.
 */
package com.talmerex.lv.ui.fragment;

import android.view.View;

class BackButtonListener implements View.OnClickListener {
    final AboutFragment fragment;

    BackButtonListener(AboutFragment _fragment) {
        fragment = _fragment;
    }

    @Override
    public void onClick(View v) {
        // The header back button behaves like a system back press.
        fragment.getActivity().onBackPressed();
    }
}
