/*
 * Loads a bitmap from the picked image URI or from the data extra, compresses it to JPEG at
 * quality 50, Base64-encodes it and uploads it as the avatar.
 */
package com.talmerex.lv.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.util.Base64;

import com.talmerex.lv.service.ApiClient;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

class PhotoUploadRunnable implements Runnable {

    final GeneralActivity activity;
    final int requestCode;
    final Intent data;

    PhotoUploadRunnable(GeneralActivity activity, int requestCode, Intent data) {
        this.activity = activity;
        this.requestCode = requestCode;
        this.data = data;
    }

    @Override
    public void run() {

        Bitmap thumbnail = null;

        // Code 1 reads the image at the result's URI; any other code expects a Bitmap under the
        // data extra.
        if (requestCode == 1) {
            try {
                thumbnail = MediaStore.Images.Media.getBitmap(activity.getContentResolver(), data.getData());
            } catch (IOException e) {
                // On a read failure, progress is hidden and nothing is uploaded.
                activity.hideProgress();
                e.printStackTrace();
                return;
            }
        } else {
            thumbnail = (Bitmap) data.getExtras().get("data");
        }

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        thumbnail.compress(Bitmap.CompressFormat.JPEG, 50, baos);

        ApiClient.updateAvatar(Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT), new PhotoUploadCallback(this), activity.errorCallback);
    }
}
