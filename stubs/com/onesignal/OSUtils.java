// Stand-in for the OneSignal utilities: whether the user allows this app's notifications.
package com.onesignal;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

public final class OSUtils {

    private OSUtils() {
    }

    /** Asks the system from API 24 on; before that there is no such setting, so true. */
    public static boolean areNotificationsEnabled(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            NotificationManager manager =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            return manager == null || manager.areNotificationsEnabled();
        }
        return true;
    }
}
