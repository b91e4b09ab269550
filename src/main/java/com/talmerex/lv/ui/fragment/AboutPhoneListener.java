/*
 * Must be attached to a TextView, since the clicked view is cast to one; the fragment serves only
 * to reach its activity to start the dial intent.
 */
package com.talmerex.lv.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

/**
 * Opens the dialer with the service's phone number as the view shows it.
 */
class AboutPhoneListener implements View.OnClickListener {
    final AboutFragment fragment;

    AboutPhoneListener(AboutFragment _fragment) {
        fragment = _fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getActivity().startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + ((TextView) v).getText())));
    }
}
