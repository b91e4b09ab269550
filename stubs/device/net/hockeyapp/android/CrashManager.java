// Stand-in for HockeyApp crash reporting (its service is gone and the SDK refuses the code's
// placeholder app id): registering does nothing.
package net.hockeyapp.android;

import android.content.Context;

public class CrashManager {

    /**
     * Empty here; HockeyApp's register sets up crash reporting.
     */
    public static void register(Context context, String appId) {
    }
}
