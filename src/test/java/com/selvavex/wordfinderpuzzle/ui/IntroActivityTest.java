/*
 * Runs the main menu under Robolectric with the process lifecycle started. It checks that saved
 * preferences are copied into GameConfig when the menu is created, and that an AdView and the
 * billing processor are set up. It then checks that the music follows the whole app leaving the
 * screen and coming back, that the play and settings buttons start their screens, and that back
 * needs two presses before the menu finishes and releases the player.
 */
package com.selvavex.wordfinderpuzzle.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import app.settings.GameConfig;
import app.settings.PrefsHelper;
import app.util.AppUtils;

import com.facebook.ads.AdView;
import com.selvavex.wordfinderpuzzle.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/** The menu in a process of its own, so the process lifecycle starts from nothing. */
@RunWith(RobolectricTestRunner.class)
public class IntroActivityTest {

    @Test
    public void menuLoadsSettingsPlaysMusicWithTheAppAndExitsOnDoubleBack() {
        // Robolectric's media player needs media info for a data source before it will prepare;
        // this gives every source 250 ms of audio and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(250, 0));
        // Starting this provider initializes the process lifecycle owner, which reports the whole
        // app going to the background and returning; without it the pause and resume checks below
        // would see no change.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        Application app = RuntimeEnvironment.getApplication();
        PrefsHelper.putInt(app, app.getString(R.string.pref_key_last_level), 12);
        PrefsHelper.putInt(app, app.getString(R.string.pref_key_grid_size), 8);
        PrefsHelper.putBoolean(app, app.getString(R.string.pref_key_sound), false);

        ActivityController<IntroActivity> controller = Robolectric.buildActivity(IntroActivity.class).setup();
        IntroActivity menu = controller.get();
        assertEquals(12, GameConfig.lastLevel);
        assertEquals(8, GameConfig.gridSize);
        assertFalse(GameConfig.soundEnabled);
        assertTrue(GameConfig.adsEnabled);
        assertTrue(((ViewGroup) menu.findViewById(R.id.ad_container)).getChildAt(0) instanceof AdView);
        assertNotNull(menu.billingProcessor);
        assertTrue(AppUtils.mediaPlayer.isPlaying());

        // The music pauses when the app leaves the screen and resumes when it comes back
        controller.pause().stop();
        // The process lifecycle reports a stop only after a short delay, so the looper clock is
        // moved past it before checking that the music paused.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        assertFalse(AppUtils.mediaPlayer.isPlaying());
        controller.start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AppUtils.mediaPlayer.isPlaying());

        menu.findViewById(R.id.btn_play).performClick();
        assertEquals(LevelListActivity.class.getName(),
                shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        menu.findViewById(R.id.btn_settings).performClick();
        // getNextStartedActivity takes the started intents off the queue in order, so this call
        // sees the settings intent and not the level list.
        Intent settings = shadowOf(menu).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), settings.getComponent().getClassName());

        // The first back press only shows a toast and keeps the menu open; the second finishes it
        // and leaves AppUtils.mediaPlayer null.
        menu.onBackPressed();
        assertEquals("Double Tap back button in order to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(menu.isFinishing());
        menu.onBackPressed();
        assertTrue(menu.isFinishing());
        assertNull(AppUtils.mediaPlayer);
    }
}
