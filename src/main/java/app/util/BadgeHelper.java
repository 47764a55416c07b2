package app.util;

import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.service.notification.StatusBarNotification;

import com.onesignal.NotificationLimitManager;
import com.onesignal.OSUtils;
import com.onesignal.OneSignal;
import com.onesignal.OneSignalDbHelper;

import me.leolin.shortcutbadger.ShortcutBadger;

/**
 * Reads the badge setting once per process and hands the current notification count to
 * ShortcutBadger.applyCountOrThrow.
 */
public class BadgeHelper {

  // -1 until read from the manifest meta-data, then 1 when badges are enabled and 0 when disabled
  public static int badgeEnabledState = -1;
  
  public static boolean isBadgeEnabled(Context context) {
    // The meta-data is read only on the first call; later calls use the cached state.
    if (badgeEnabledState != -1)
      return badgeEnabledState == 1;
  
    try {
      Bundle bundle        = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
      // A missing meta-data bundle, or any value other than exactly "DISABLE", enables badges.
      if (bundle != null)
        badgeEnabledState  = "DISABLE".equals(bundle.getString("com.onesignal.BadgeCount")) ? 0 : 1;
      else
        badgeEnabledState = 1;
    } catch (Throwable t) {
      // A read failure disables badges for the rest of the process, since the 0 is cached.
      badgeEnabledState = 0;
      OneSignal.Log(OneSignal.LOG_LEVEL.ERROR, "Error reading meta-data tag 'com.onesignal.BadgeCount'. Disabling badge setting.", t);
    }
    
    return badgeEnabledState == 1;
  }

  public static void updateBadgeCount(SQLiteDatabase readableDb, Context context) {
    if (!isBadgeEnabled(context) || !OSUtils.areNotificationsEnabled(context))
      return;

    int count = 0;
    // From API 23, active status bar notifications are counted, skipping those for which
    // NotificationLimitManager.isGroupSummary returns true. Older versions count matching rows in
    // the notification table.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
      for (StatusBarNotification notification : notificationManager.getActiveNotifications()) {
        if (!NotificationLimitManager.isGroupSummary(notification))
          count++;
      }
    } else {
      Cursor cursor = readableDb.query("notification", null, OneSignalDbHelper.recentUninteractedWithNotificationsWhere().toString(), null, null, null, null, NotificationLimitManager.MAX_NUMBER_OF_NOTIFICATIONS_STR);
      count = cursor.getCount();
      cursor.close();
    }

    applyBadgeCount(count, context);
  }

  public static void applyBadgeCount(int notifCount, Context context) {
    if (!isBadgeEnabled(context))
      return;

    // Any failure while setting the badge is ignored.
    try {
      ShortcutBadger.applyCountOrThrow(context, notifCount);
    } catch(Throwable t) {
    }
  }

}
