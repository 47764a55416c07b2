// Stand-in for the OneSignal notification limit manager: the notification count limit and
// the group summary test.
package com.onesignal;

import android.app.Notification;
import android.service.notification.StatusBarNotification;

public final class NotificationLimitManager {

    /** The most notifications counted at once, as a query LIMIT. */
    public static final String MAX_NUMBER_OF_NOTIFICATIONS_STR = "49";

    private NotificationLimitManager() {
    }

    public static boolean isGroupSummary(StatusBarNotification notification) {
        return (notification.getNotification().flags & Notification.FLAG_GROUP_SUMMARY) != 0;
    }
}
