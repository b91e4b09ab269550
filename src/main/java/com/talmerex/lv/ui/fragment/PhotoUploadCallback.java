package com.talmerex.lv.ui.fragment;

import com.talmerex.lv.R;
import com.talmerex.lv.ui.activity.BaseActivity;

class PhotoUploadCallback implements com.a.a.y {
    final PhotoDialogListener dialogListener;

    PhotoUploadCallback(PhotoDialogListener _dialogListener) {
        dialogListener = _dialogListener;
    }

    @Override
    public void a(Object _response) {
        ((BaseActivity) dialogListener.avatarListener.fragment.c()).showProgress();

        // Assumes the fragment in container_framelayout is a ProfileFragment, or the cast throws.
        // Progress is hidden once the reload finishes.
        ProfileFragment currentFragment = (ProfileFragment) dialogListener.avatarListener.fragment.e().a(R.id.container_framelayout);
        currentFragment.reloadProfile();
    }
}
