// Stand-in for Google Cloud Messaging on the device (play-services-gcm is not served and this host
// has no Play services): register hands out a new registration id, and the message type is read
// from the intent's message_type extra as the push service sends it.
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.Intent;

import java.io.IOException;
import java.util.UUID;

public class GoogleCloudMessaging {

    public static final String MESSAGE_TYPE_MESSAGE = "gcm";
    public static final String MESSAGE_TYPE_DELETED = "deleted_messages";
    public static final String MESSAGE_TYPE_SEND_ERROR = "send_error";

    public static GoogleCloudMessaging getInstance(Context context) {
        return new GoogleCloudMessaging();
    }

    /**
     * Returns a new random id with no network call; GCM's register contacts its servers and may
     * throw IOException.
     */
    public String register(String... senderIds) throws IOException {
        return "reg-" + UUID.randomUUID();
    }

    public String getMessageType(Intent intent) {
        String type = intent.getStringExtra("message_type");
        return type != null ? type : MESSAGE_TYPE_MESSAGE;
    }
}
