/*
 * Checks badge count handling under Robolectric. Setup registers a receiver for the badge
 * broadcast and makes a known launcher the home app, so counts from BadgeHelper reach
 * ShortcutBadger. ShortcutBadger writes each count as an insert on a content provider, and
 * lastBadge reads the latest one back. BadgeHelper.badgeEnabledState is static and holds the
 * setting once it has been read from metadata. Every test therefore starts and ends with it at -1,
 * so the next check reads the setting again.
 */
package app.util;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.content.pm.*;
import java.util.List;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowContentResolver;

/** BadgeHelper, and AppUtils.hasBroadcastReceiver, which needs the package manager. */
@RunWith(RobolectricTestRunner.class)
public class BadgeHelperTest {
	// The device's home screen is a launcher that ShortcutBadger knows: it takes the count through its provider.
	static final String BADGE = "android.intent.action.BADGE_COUNT_UPDATE";
	final Application app = RuntimeEnvironment.getApplication();

	@Before public void launcherReceivesBadges() {
		BadgeHelper.badgeEnabledState = -1;
		// Before registration the package manager resolves no receiver for the badge action, so
		// the matching check afterwards shows that hasBroadcastReceiver really queries it.
		assertFalse(AppUtils.hasBroadcastReceiver(app, new Intent(BADGE)));
		ComponentName receiver = new ComponentName("test.launcher", "test.launcher.BadgeReceiver");
		shadowOf(app.getPackageManager()).addReceiverIfNotPresent(receiver);
		shadowOf(app.getPackageManager()).addIntentFilterForReceiver(receiver, new IntentFilter(BADGE));
		assertTrue(AppUtils.hasBroadcastReceiver(app, new Intent(BADGE)));
		ResolveInfo home = new ResolveInfo();
		home.activityInfo = new ActivityInfo();
		home.activityInfo.packageName = "com.teslacoilsw.launcher";
		home.activityInfo.name = "com.teslacoilsw.launcher.Launcher";
		// Resolving the home intent to this activity is what makes the launcher the device's home
		// screen.
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), home);
	}

	@After public void reset() { BadgeHelper.badgeEnabledState = -1; }

	ApplicationInfo info() {
		// This is the package manager's own mutable record, so metadata changed here is what the
		// code under test sees when it reads the application info.
		return shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo;
	}

	Integer lastBadge() {
		List<ShadowContentResolver.InsertStatement> sent = shadowOf(app.getContentResolver()).getInsertStatements();
		// Null means no count was written at all, which lets tests tell "nothing sent" apart from
		// a sent zero.
		if (sent.isEmpty()) return null;
		assertEquals("content://com.teslacoilsw.notifier/unread_count", sent.get(sent.size() - 1).getUri().toString());
		return sent.get(sent.size() - 1).getContentValues().getAsInteger("count");
	}

	@Test public void applyBadgeCountReachesShortcutBadger() {
		BadgeHelper.applyBadgeCount(3, app);
		assertEquals(Integer.valueOf(3), lastBadge());
	}

	@Test public void updateBadgeCountSkipsGroupSummariesAndDisabledNotifications() {
		NotificationManager nm = app.getSystemService(NotificationManager.class);
		for (int id = 1; id <= 3; id++) // build() hands out the builder's one Notification: a new builder each
			nm.notify(id, new Notification.Builder(app, "c").setSmallIcon(1).setGroup("g").setGroupSummary(id == 3).build());
		// Of the three posted notifications the third is the group summary, so the count is 2.
		BadgeHelper.updateBadgeCount(null, app);
		assertEquals(Integer.valueOf(2), lastBadge());
		nm.cancel(1);
		shadowOf(nm).setNotificationsEnabled(false);
		// After id 1 is cancelled, a fresh count would be 1. The last written count staying 2
		// shows that nothing is written while notifications are disabled.
		BadgeHelper.updateBadgeCount(null, app);
		assertEquals(Integer.valueOf(2), lastBadge());
	}

	@Test public void badgeSettingIsReadOnceFromMetaData() {
		info().metaData.putString("com.onesignal.BadgeCount", "DISABLE");
		BadgeHelper.applyBadgeCount(4, app); assertNull(lastBadge());
		info().metaData.putString("com.onesignal.BadgeCount", "ENABLE");
		// DISABLE was already read and kept by applyBadgeCount, so the new ENABLE value is ignored
		// until the state is reset.
		assertFalse(BadgeHelper.isBadgeEnabled(app));
		BadgeHelper.badgeEnabledState = -1;
		assertTrue(BadgeHelper.isBadgeEnabled(app));
		BadgeHelper.badgeEnabledState = -1;
		// With no metadata bundle at all, badges count as enabled.
		info().metaData = null;
		assertTrue(BadgeHelper.isBadgeEnabled(app));
	}

	@Test public void unreadableSettingDisablesBadgesForGood() {
		ContextWrapper unknown = new ContextWrapper(app) {
			@Override public String getPackageName() { return "no.such.package"; }
		};
		// Reading the setting for a package that doesn't exist fails, and the failure is kept as
		// disabled, so the next call with the real app still writes nothing.
		assertFalse(BadgeHelper.isBadgeEnabled(unknown));
		BadgeHelper.applyBadgeCount(5, app); assertNull(lastBadge());
	}
}
