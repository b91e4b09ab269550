/*
 * Acts on the avatar menu choice: index 0 asks the server to clear the avatar, 1 opens the gallery
 * picker and 2 opens the camera; any other index does nothing.
 */
package com.talmerex.lv.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;

import com.talmerex.lv.service.ApiClient;

class PhotoDialogListener implements DialogInterface.OnClickListener {
    final AvatarClickListener avatarListener;

    PhotoDialogListener(AvatarClickListener _listener) {
        avatarListener = _listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The 'which' argument contains the index position of the selected item
        switch (which) {
            case 0:
                // The success callback gets this listener, and errors go to the fragment's
                // errorCallback.
                ApiClient.clearAvatar(new AvatarClearedCallback(this), avatarListener.fragment.errorCallback);
                break;
            case 1:
                Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // The activity, not the fragment, starts these, so results arrive at the
                // activity's onActivityResult, where request codes 1 and 2 tell gallery from
                // camera.
                avatarListener.fragment.getActivity().startActivityForResult(pickIntent, 1);
                break;
            case 2:
                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                avatarListener.fragment.getActivity().startActivityForResult(cameraIntent, 2);
                break;
        }
    }
}
