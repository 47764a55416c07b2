/*
 * Drives the screens around the game under Robolectric and checks what they leave behind: static
 * GameConfig and AppUtils fields, shared preferences, started intents and their request codes,
 * toasts, and records written through the Play Games and Firebase Database clients. Static fields
 * outlive a single test, so setUp puts them back and signs everybody out before each one. Small
 * helpers build the result bundle LevelCompleteActivity reads, create that screen fully set up,
 * and advance the main looper so that posted and delayed work runs. Each test builds fresh
 * activities and reads the started intents off each activity's queue in the order they were
 * started.
 */
package com.selvavex.wordfinderpuzzle.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import app.settings.GameConfig;
import app.settings.PrefsHelper;
import app.util.AppUtils;

import com.anjlab.android.iab.v3.PurchaseInfo;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.games.AchievementsClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.leaderboard.LeaderboardVariant;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.selvavex.wordfinderpuzzle.R;
import com.selvavex.wordfinderpuzzle.game.GameActivity;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

/** The screens around the game: splash, menu buttons, settings, level list, level complete. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * The Robolectric application for the current test, used as the context and for string
     * resources and preferences.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Every data source gets 250 ms of media and no preparation delay, so any player the
        // screens create can prepare and play.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(250, 0));
        GameConfig.lastLevel = 1;
        GameConfig.adsEnabled = false;
        GameConfig.musicEnabled = true;
        GameConfig.soundEnabled = true;
        GameConfig.language = "en";
        GameConfig.adCounter = 0;
        // With no player left over, each test starts with no music playing, and the first start
        // creates a new player.
        AppUtils.mediaPlayer = null;
        // A new process: nobody signed in
        Field account = GoogleSignIn.class.getDeclaredField("lastSignedInAccount");
        // The field is private and static, so it is opened by reflection and set to null on the
        // class itself.
        account.setAccessible(true);
        account.set(null, null);
    }

    /**
     * Moves the main looper's clock forward by the given milliseconds and runs every task due by
     * then, such as posted spinner callbacks and delayed screen changes.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    // How the sign-in screen answers with an account
    private static Intent signInAnswer() {
        // A result intent carrying a default account under the extra key that the sign-in result
        // is read from.
        return new Intent().putExtra("com.google.android.gms.auth.api.signin.EXTRA_SIGN_IN_ACCOUNT",
                GoogleSignInAccount.createDefault());
    }

    /**
     * Builds the bundle LevelCompleteActivity reads under "data"; for example, levelEnd(7, true,
     * 10) means level 7 was won in 10 seconds on a grid of 5.
     */
    private static Bundle levelEnd(int level, boolean won, long seconds) {
        Bundle b = new Bundle();
        b.putInt("playing_level", level);
        b.putInt("grid_size", 5);
        b.putBoolean("finish", won);
        b.putLong("level_complete_time", seconds);
        return b;
    }

    /**
     * setup() runs create, start and resume, so everything the screen does on opening, such as
     * scoring and sending results, has happened when this returns.
     */
    private LevelCompleteActivity levelComplete(Bundle data) {
        return Robolectric.buildActivity(LevelCompleteActivity.class,
                new Intent(app, LevelCompleteActivity.class).putExtra("data", data)).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void splashTriesSignInAndOpensMenuWhateverTheAnswer() {
        // Runs the splash twice: first the sign-in screen is cancelled with no data, then it
        // answers OK with an account; either way the menu must follow.
        for (Intent answer : new Intent[]{null, signInAnswer()}) {
            Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            // By 1.5 s after setup the splash has asked for sign-in, and 1 s after the answer it
            // has started the menu.
            idle(1500);
            Intent signIn = shadowOf(splash).getNextStartedActivityForResult().intent;
            shadowOf(splash).receiveResult(signIn,
                    answer == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, answer);
            idle(1000);
            Intent next = shadowOf(splash).getNextStartedActivity();
            assertEquals(IntroActivity.class.getName(), next.getComponent().getClassName());
        }
        // Only the second, successful answer can have recorded this account.
        assertNotNull(GoogleSignIn.getLastSignedInAccount(app));
    }

    @Test
    public void settingsShowAndSaveMusicSoundAndLanguage() {
        // A saved language of fr must preselect the second spinner entry.
        GameConfig.language = "fr";
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        AppCompatSpinner spinner = settings.findViewById(R.id.spinner);
        assertEquals(1, spinner.getSelectedItemPosition());
        spinner.setSelection(0);
        // The spinner reports a selection through a posted callback, so the looper is run before
        // GameConfig is read.
        idle(100);
        assertEquals("en", GameConfig.language);
        // Switching back to fr gives the value the saved preference is checked against at the end.
        spinner.setSelection(1);
        idle(100);
        // Music is started first so that unchecking sound can be seen to leave it playing.
        AppUtils.playMusic(app);
        ((AppCompatCheckBox) settings.findViewById(R.id.iv_checkbox)).setChecked(false);
        assertTrue(AppUtils.mediaPlayer.isPlaying()); // sound off leaves the music on
        ((AppCompatCheckBox) settings.findViewById(R.id.iv_checkboxMusic)).setChecked(false);
        assertFalse(GameConfig.musicEnabled);
        assertFalse(GameConfig.soundEnabled);
        // Pressing back finishes the screen and saves both switches; reading them with a default
        // of true shows that false was really written.
        settings.onBackPressed();
        assertTrue(settings.isFinishing());
        assertFalse(PrefsHelper.getBoolean(app, app.getString(R.string.pref_key_music), true));
        assertFalse(PrefsHelper.getBoolean(app, app.getString(R.string.pref_key_sound), true));
        // The next game reads its word table from this preference
        assertEquals("fr", PrefsHelper.getString(app, app.getString(R.string.pref_key_language), null));
    }

    @Test
    public void levelListOpensUnlockedLevelsAndRefusesLockedOnes() {
        // With last level 3, levels 1 to 3 are open, so adapter position 2 (level 3) is open and
        // position 3 (level 4) is locked.
        GameConfig.lastLevel = 3;
        LevelListActivity list = Robolectric.buildActivity(LevelListActivity.class).setup().get();
        RecyclerView recycler = list.findViewById(R.id.recyclerView);
        // A RecyclerView binds no holders until it is measured and laid out; 4000 px of height is
        // enough for positions 2 and 3 to be bound.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 480, 4000);
        RecyclerView.ViewHolder open = recycler.findViewHolderForAdapterPosition(2);
        RecyclerView.ViewHolder locked = recycler.findViewHolderForAdapterPosition(3);
        assertEquals("3", ((TextView) open.itemView.findViewById(R.id.tv_level_no)).getText());
        assertEquals("Open", ((TextView) open.itemView.findViewById(R.id.tv_level_status)).getText());
        assertEquals("Locked", ((TextView) locked.itemView.findViewById(R.id.tv_level_status)).getText());

        // More than a second of looper time passes before each of the two clicks.
        idle(1100);
        locked.itemView.performClick();
        // The toast names the last level reached, 3, not the locked level 4.
        assertEquals("First complete the level 3", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(list).getNextStartedActivity());
        idle(1100);
        open.itemView.performClick();
        Intent game = shadowOf(list).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), game.getComponent().getClassName());
        Bundle data = game.getBundleExtra("data");
        assertEquals(3, data.getInt("playing_level"));
        // The grid size comes from AppUtils.getGridSizeForScore for the chosen level, 3 here.
        assertEquals(AppUtils.getGridSizeForScore(3), data.getInt("grid_size"));
    }

    @Test
    public void levelCompleteShowsScoreAndKeepsTheBest() {
        ShadowSystemClock.advanceBy(Duration.ofHours(30)); // the level's time, whatever the uptime
        LevelCompleteActivity won = levelComplete(levelEnd(7, true, 10));
        assertEquals("Level 7 Completed", text(won, R.id.tv_title));
        assertEquals("00:10", text(won, R.id.completed_time));
        // The score is 150 points for each second left: if getLevelTime(7) were 60, taking ten
        // seconds would give 150 × 50 = 7500. As the first result for level 7 in fresh
        // preferences, it is also the best.
        long score = 150 * (AppUtils.getLevelTime(7) - 10);
        assertEquals("SCORE\n" + score + "\n\nBEST\n" + score, text(won, R.id.tv_score));

        // A worse result keeps the best; a failed level hides next and scores the same way
        LevelCompleteActivity failed = levelComplete(levelEnd(7, false, AppUtils.getLevelTime(7) + 5));
        assertEquals("Level Failed", text(failed, R.id.tv_title));
        // The time taken is shown as minutes and seconds, for example 65 s as 01:05.
        assertEquals(DateUtils.formatElapsedTime(AppUtils.getLevelTime(7) + 5), text(failed, R.id.completed_time));
        assertEquals(View.GONE, failed.findViewById(R.id.iv_next).getVisibility());
        assertEquals("SCORE\n0\n\nBEST\n" + score, text(failed, R.id.tv_score));
    }

    @Test
    public void levelCompleteButtonsLeadOn() {
        LevelCompleteActivity screen = levelComplete(levelEnd(4, true, 30));
        // Next starts the following level, 4 to 5, and closes this screen.
        screen.findViewById(R.id.iv_next).performClick();
        Bundle next = shadowOf(screen).getNextStartedActivity().getBundleExtra("data");
        assertEquals(5, next.getInt("playing_level"));
        assertTrue(screen.isFinishing());

        // A fresh screen is built each time because the previous one has finished.
        screen = levelComplete(levelEnd(4, true, 30));
        screen.findViewById(R.id.iv_restart).performClick();
        Bundle restart = shadowOf(screen).getNextStartedActivity().getBundleExtra("data");
        assertEquals(4, restart.getInt("playing_level"));
        assertEquals(AppUtils.getGridSizeForScore(4), restart.getInt("grid_size"));

        // With ads on and no ad loaded, menu and back leave the screen at once
        GameConfig.adsEnabled = true;
        screen = levelComplete(levelEnd(4, true, 30));
        screen.findViewById(R.id.iv_menu).performClick();
        assertTrue(screen.isFinishing());
        screen = levelComplete(levelEnd(4, true, 30));
        screen.onBackPressed();
        assertTrue(screen.isFinishing());

        // The rate button, pressed on the finished screen, still opens a store page whose address
        // ends in id= plus the package name, and shows the rate message.
        screen.findViewById(R.id.iv_rateus).performClick();
        Intent rate = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertTrue(rate.getDataString().endsWith("id=" + app.getPackageName()));
        assertEquals(app.getString(R.string.rate_msg), ShadowToast.getTextOfLatestToast());
    }

    // What the Play Games stand-in holds for the player on a leaderboard
    private long score(GoogleSignInAccount account, int leaderboard) {
        // getResult() is read without waiting, so this relies on the load having completed
        // already; getRawScore gives the stored number.
        return Games.getLeaderboardsClient(app, account).loadCurrentPlayerLeaderboardScore(
                app.getString(leaderboard), LeaderboardVariant.TIME_SPAN_ALL_TIME,
                LeaderboardVariant.COLLECTION_PUBLIC).getResult().get().getRawScore();
    }

    @Test
    public void leaderboardSignsInFirstThenSendsTheLevel() throws Exception {
        // Not yet signed in, the leaderboard button asks for sign-in with request code 511 instead
        // of showing a leaderboard.
        LevelCompleteActivity screen = levelComplete(levelEnd(1, true, 20));
        screen.findViewById(R.id.iv_leaderBoard).performClick();
        ShadowActivity.IntentForResult signIn = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(511, signIn.requestCode);

        // An OK answer with an account signs in; after the looper runs, level 1 has been sent to
        // the unlocked-level leaderboard, a toast reports the achievement, and an activity has
        // been started for result with code 784.
        shadowOf(screen).receiveResult(signIn.intent, Activity.RESULT_OK, signInAnswer());
        idle(100);
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(app);
        assertEquals(1L, score(account, R.string.leaderboard_unlocked_level));
        assertEquals("Achievements unlocked", ShadowToast.getTextOfLatestToast());
        assertEquals(784, shadowOf(screen).getNextStartedActivityForResult().requestCode);

        // Signed in, the next screen counts one more game and opens the leaderboards
        screen = levelComplete(levelEnd(2, true, 20));
        // Opening this screen while signed in is enough to move the games-played score to 2; no
        // button is pressed.
        idle(100);
        assertEquals(2L, score(account, R.string.leaderboard_game_played));
        screen.findViewById(R.id.iv_leaderBoard).performClick();
        idle(100);
        // Now signed in, the button starts its activity for result directly with code 123, with no
        // sign-in step.
        assertEquals(123, shadowOf(screen).getNextStartedActivityForResult().requestCode);

        // The unlocked achievements are held in a static set on the client class, read here by
        // reflection.
        Field unlocked = AchievementsClient.class.getDeclaredField("unlocked");
        unlocked.setAccessible(true);
        levelComplete(levelEnd(10, false, 20)); // a lost milestone level unlocks nothing
        // Only the level 1 achievement from the first screen is in the set, so neither level 2 nor
        // the lost level 10 added one.
        assertEquals(Collections.singleton(app.getString(R.string.achievement_level_1)), unlocked.get(null));
    }

    @Test
    public void restoreFindsOnlyARecordedPurchase() {
        // A restore looks up paid_user/<ANDROID_ID> in the database, so fixing the id fixes which
        // record is read.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        IntroActivity menu = Robolectric.buildActivity(IntroActivity.class).setup().get();
        menu.findViewById(R.id.iv_restore_purchase).performClick();
        // With nothing recorded, the menu only shows a toast and stays open.
        assertEquals("No purchase Found", ShadowToast.getTextOfLatestToast());
        assertFalse(menu.isFinishing());

        // Once an order is stored under this device, a restore turns ads off in preferences,
        // starts the menu again and finishes this one.
        FirebaseDatabase.getInstance().getReference().child("paid_user").child("device-1").setValue("order-1");
        menu.findViewById(R.id.iv_restore_purchase).performClick();
        assertEquals("Purchase restored!!", ShadowToast.getTextOfLatestToast());
        assertFalse(PrefsHelper.getBoolean(app, app.getString(R.string.pref_show_Ads), true));
        assertEquals(IntroActivity.class.getName(),
                shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        assertTrue(menu.isFinishing());
    }

    @Test
    public void purchaseNeedsAStoreAndAValidSignature() {
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-2");
        IntroActivity menu = Robolectric.buildActivity(IntroActivity.class).setup().get();
        menu.findViewById(R.id.iv_purchase).performClick();
        // With no store available, the purchase button only shows this toast.
        assertEquals("Your device don't have app store.", ShadowToast.getTextOfLatestToast());

        // The licence check stays in force: a purchase that isn't signed records nothing
        menu.onProductPurchased("remove_ads", new TransactionDetails(new PurchaseInfo(
                "{\"orderId\":\"order-2\",\"packageName\":\"p\",\"productId\":\"remove_ads\",\"purchaseTime\":0,"
                + "\"purchaseState\":0,\"developerPayload\":\"\",\"purchaseToken\":\"t\",\"autoRenewing\":false}", "bad")));
        idle(100);
        // Starts as true, so the assertion fails unless the listener has run and found no entry
        // for this device.
        boolean[] recorded = {true};
        FirebaseDatabase.getInstance().getReference().child("paid_user").child("device-2")
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot snapshot) {
                        recorded[0] = snapshot.exists();
                    }

                    @Override
                    public void onCancelled(DatabaseError error) {
                    }
                });
        assertFalse(recorded[0]);
        // Show-ads keeps its default of true, so ads stay on.
        assertTrue(PrefsHelper.getBoolean(app, app.getString(R.string.pref_show_Ads), true));
    }

    @Test
    public void shareRateAndMoreApps() {
        IntroActivity menu = Robolectric.buildActivity(IntroActivity.class).setup().get();
        menu.findViewById(R.id.iv_share).performClick();
        Intent share = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text carries the package name.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(app.getPackageName()));

        menu.findViewById(R.id.btn_more_app).performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(menu).getNextStartedActivity().getAction());

        // No app answers: the code's Toasts
        shadowOf(app).checkActivities(true);
        menu.findViewById(R.id.btn_more_app).performClick();
        assertEquals("Please install app store.", ShadowToast.getTextOfLatestToast());
        menu.findViewById(R.id.iv_rate_us).performClick();
        // Rate us shows two toasts: install_playstore first, then rate_msg, which is the latest.
        assertTrue(ShadowToast.showedToast(app.getString(R.string.install_playstore)));
        assertEquals(app.getString(R.string.rate_msg), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void controlMusicActions() {
        // The action codes as this test uses them: 0 creates a new looping player and plays, 2
        // pauses, 1 resumes, and 3 stops and clears the field.
        Context context = app;
        AppUtils.controlMusic(context, 0);
        assertNotNull(AppUtils.mediaPlayer);
        assertTrue(AppUtils.mediaPlayer.isPlaying());
        assertTrue(AppUtils.mediaPlayer.isLooping());
        AppUtils.controlMusic(context, 2);
        assertFalse(AppUtils.mediaPlayer.isPlaying());
        AppUtils.controlMusic(context, 1);
        assertTrue(AppUtils.mediaPlayer.isPlaying());
        MediaPlayer first = AppUtils.mediaPlayer;
        AppUtils.controlMusic(context, 0); // a second start replaces the first player
        // The replaced player was released, which leaves it in the END state.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        AppUtils.controlMusic(context, 3);
        assertNull(AppUtils.mediaPlayer);
        AppUtils.playMusic(context); // music on again after a stop
        assertTrue(AppUtils.mediaPlayer.isPlaying());

        // Music off: no action touches the player
        GameConfig.musicEnabled = false;
        // The field is cleared so that any player created by the next call would show up as
        // non-null.
        AppUtils.mediaPlayer = null;
        AppUtils.controlMusic(context, 0);
        assertNull(AppUtils.mediaPlayer);
    }
}
