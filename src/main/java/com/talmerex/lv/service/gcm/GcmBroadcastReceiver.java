/*
 * Forwards each received intent, with its extras intact, to GcmIntentService by pointing the
 * intent's component at that service in this package.
 */
package com.talmerex.lv.service.gcm;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

/**
 * Takes the push messages (com.google.android.c2dm.intent.RECEIVE) and hands each to
 * GcmIntentService, keeping the device awake until the service has handled it.
 */
public class GcmBroadcastReceiver extends WakefulBroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ComponentName service = new ComponentName(context.getPackageName(), GcmIntentService.class.getName());
        // startWakefulService holds a wake lock that the service must release through
        // completeWakefulIntent.
        startWakefulService(context, intent.setComponent(service));
    }
}
