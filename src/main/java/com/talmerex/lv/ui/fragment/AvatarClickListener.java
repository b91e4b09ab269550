/*
 * Opens the avatar photo menu on a tap; the menu items come from photo_list and taps on them go to
 * PhotoDialogListener.
 */
package com.talmerex.lv.ui.fragment;

import android.app.AlertDialog;
import android.view.View;

import com.talmerex.lv.R;

class AvatarClickListener implements View.OnClickListener {
    final ProfileFragment fragment;

    AvatarClickListener(ProfileFragment _fragment) {
        fragment = _fragment;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
        builder.setItems(R.array.photo_list, new PhotoDialogListener(AvatarClickListener.this));
        // Any exception from creating or showing the dialog is swallowed, so the tap then shows
        // nothing.
        try {
            AlertDialog dialog = builder.create();
            dialog.show();
        } catch (Exception e) {

        }

    }
}
