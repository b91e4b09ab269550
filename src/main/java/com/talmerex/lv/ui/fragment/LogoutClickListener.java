/*
 * Logs out by blanking the saved token, starting the login screen and finishing the current
 * activity.
 */
package com.talmerex.lv.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.talmerex.lv.AppPreferences;
import com.talmerex.lv.PrefKey;
import com.talmerex.lv.ui.activity.LoginActivity;

class LogoutClickListener implements View.OnClickListener {
    final ProfileFragment fragment;

    LogoutClickListener(ProfileFragment _fragment) {
        fragment = _fragment;
    }

    @Override
    public void onClick(View v) {
        AppPreferences.getInstance().putValue(PrefKey.TOKEN, "");
        fragment.getActivity().startActivity(new Intent(fragment.getActivity(), LoginActivity.class));
        // Finishing the activity takes it off the back stack, so pressing back on the login screen
        // does not return to it.
        fragment.getActivity().finish();
    }
}
