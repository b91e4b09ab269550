// Stand-in for HockeyApp update checks (its service is gone and the SDK refuses the code's
// placeholder app id): registering does nothing.
package net.hockeyapp.android;

import android.app.Activity;

public class UpdateManager {

    /**
     * Empty here; HockeyApp's register checks for updates.
     */
    public static void register(Activity activity, String appId) {
    }
}
