// Stand-in for the OneSignal database helper: the WHERE clause selecting the recent
// notifications in the "notification" table that the user has neither opened nor dismissed.
package com.onesignal;

public final class OneSignalDbHelper {

    /** Notifications older than this many seconds no longer count. */
    private static final long RECENT_SECONDS = 7L * 24 * 60 * 60;

    private OneSignalDbHelper() {
    }

    public static StringBuilder recentUninteractedWithNotificationsWhere() {
        long since = System.currentTimeMillis() / 1000L - RECENT_SECONDS;
        return new StringBuilder("created_time > " + since
                + " AND dismissed = 0 AND opened = 0 AND is_summary = 0");
    }
}
