/*
 * Runs when the avatar-clearing request succeeds. It shows the activity's progress, then has the
 * profile in the container reload. It reaches the fragment through the dialog listener's avatar
 * listener chain.
 */
package com.talmerex.lv.ui.fragment;

import com.talmerex.lv.R;
import com.talmerex.lv.ui.activity.BaseActivity;

class AvatarClearedCallback implements com.android.volley.Response.Listener {
    final PhotoDialogListener dialogListener;

    AvatarClearedCallback(PhotoDialogListener _dialogListener) {
        dialogListener = _dialogListener;
    }

    /**
     * The response body is never read; success alone triggers the reload.
     */
    @Override
    public void onResponse(Object _response) {
        ((BaseActivity) dialogListener.avatarListener.fragment.getActivity()).showProgress();

        // Assumes the fragment in container_framelayout is a ProfileFragment, or the cast throws.
        // Progress is hidden once the reload finishes.
        ProfileFragment currentFragment = (ProfileFragment) dialogListener.avatarListener.fragment.getFragmentManager().findFragmentById(R.id.container_framelayout);
        currentFragment.reloadProfile();
    }
}
