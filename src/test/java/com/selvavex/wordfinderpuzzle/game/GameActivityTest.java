/*
 * Tests the game screen under Robolectric. start opens GameActivity with the same extras the level
 * list sends and waits for its words to load. The tests then act through real touches on the
 * board, clicks on the hint and pause controls, or direct calls into word placement and matching.
 * Sounds are counted from the media sources recorded in setUp, and saved progress is read back
 * from preferences. Screens the activity opens are taken from its started intents. GameConfig
 * fields are static and shared by every test, so setUp resets them each time.
 */
package com.selvavex.wordfinderpuzzle.game;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Parcel;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View.MeasureSpec;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.settings.GameConfig;
import app.settings.PrefsHelper;
import app.util.AppUtils;
import app.words.Direction;
import app.words.Word;

import com.selvavex.wordfinderpuzzle.R;
import com.selvavex.wordfinderpuzzle.ui.LevelCompleteActivity;
import com.selvavex.wordfinderpuzzle.ui.LevelListActivity;
import com.unity3d.ads.UnityAds;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The game screen as the level list starts it, and the rules under it. */
@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

    /**
     * Holds every data source a MediaPlayer opened, in order; played counts the matches in it.
     */
    private final List<DataSource> sounds = new ArrayList<>();
    private GameActivity game;

    @Before
    public void setUp() {
        ShadowMediaPlayer.setMediaInfoProvider(ds -> {
            sounds.add(ds);
            return new ShadowMediaPlayer.MediaInfo(250, 0);
        });
        // These static settings survive from one test to the next, so each is reset: a 5x5 grid,
        // level 1 as the last level, no ads, sound on and music off.
        GameConfig.gridSize = 5;
        GameConfig.lastLevel = 1;
        GameConfig.adsEnabled = false;
        GameConfig.soundEnabled = true;
        GameConfig.musicEnabled = false;
        GameConfig.language = GameConfig.defaultLanguage;
        // AppUtils.mediaPlayer is static and is cleared so no earlier test's player carries over.
        AppUtils.mediaPlayer = null;
    }

    @After
    public void tearDown() {
        // Removes the activity from UnityAds' static listeners so a finished test's activity is
        // not called back later.
        if (game != null) UnityAds.removeListener(game);
    }

    // ---- the game through GameActivity started as LevelListActivity starts it ----

    @Test
    public void dragOverAListedWordFindsItAndStrikesItThroughWhileAWrongDragFindsNothing() throws Exception {
        GameActivity a = start(1);
        // The word list shows one row for each target word.
        assertEquals(a.targetWords.size(), a.wordAdapter.getCount());
        Word w = a.targetWords.iterator().next();
        // Dragging from the first letter to the one before the last selects a run one letter
        // short, so no word is found and only the wrong sound plays.
        drag(a, w.row, w.column, cell(w, w.text.length() - 2)); // one letter short
        assertTrue(a.foundWords.isEmpty());
        assertEquals(1, played(R.raw.wrong));

        // The full run from the first letter to the last finds the word. The wrong count stays at
        // 1, so the find played only the found sound.
        drag(a, w.row, w.column, cell(w, w.text.length() - 1));
        assertEquals(1, a.foundWords.size());
        assertSame(w, a.foundWords.iterator().next());
        assertTrue(a.board.highlightedWords.contains(w));
        assertEquals(1, played(R.raw.word_found));
        assertEquals(1, played(R.raw.wrong));
        int pos = a.wordAdapter.words.indexOf(w);
        assertTrue(struck(a, pos));
        // The next row, wrapping to 0 at the end, checks that the strike-through marks only the
        // found word's row.
        assertFalse(struck(a, (pos + 1) % a.wordAdapter.getCount()));
    }

    @Test
    public void withAdsOffAHintRevealsOneUnfoundWordAndUsesOneOfThree() throws Exception {
        GameActivity a = start(1);
        // With ads off, a level starts with three hints.
        assertEquals("3 hints", a.hintText.getText().toString());
        idle(1); // hints within 500 ms of the last one are ignored
        a.findViewById(R.id.hint_bg).performClick();
        assertEquals(2, a.hintsLeft);
        assertEquals("2 hints", a.hintText.getText().toString());
        assertEquals(1, a.foundWords.size());
        Word w = a.foundWords.iterator().next();
        assertTrue(a.board.highlightedWords.contains(w));
        assertTrue(a.wordAdapter.foundWords.contains(w));
    }

    @Test
    public void withAdsOnAndNoAdTheHintIsLockedAndOkayResumesTheCountdown() throws Exception {
        GameConfig.adsEnabled = true;
        GameActivity a = start(1);
        idle(1);
        a.findViewById(R.id.hint_bg).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Hint is locked", shadowOf(dialog).getTitle().toString());
        assertEquals(3, a.hintsLeft);
        assertTrue(a.foundWords.isEmpty());
        // The timer's seconds are recorded while the locked-hint dialog shows. They are unchanged
        // ten idle seconds later, so the dialog holds the countdown.
        long left = a.circularView.seconds;
        idle(10);
        assertEquals(left, a.circularView.seconds);

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After OK, three seconds give the countdown time to tick again.
        idle(3);
        assertFalse(dialog.isShowing());
        assertTrue(a.circularView.seconds < left);
    }

    @Test
    public void pauseStopsTheCountdownAndItsDialogResumesRestartsWithTheSameWordsOrLeaves() throws Exception {
        GameActivity a = start(1);
        long limit = GameConfig.levelTimeLimits[0];
        a.findViewById(R.id.iv_pause).performClick();
        assertTrue(a.pauseDialog.isShowing());
        long left = a.circularView.seconds, played = a.elapsedSeconds;
        // Idling past the whole time limit would fail the level if the countdown were running. The
        // unchanged seconds, and the later absence of a started activity, show it is stopped.
        idle(limit + 10);
        assertEquals(left, a.circularView.seconds);
        a.pauseGame(); // leaving the app while paused counts no paused time
        assertEquals(played, a.elapsedSeconds);
        assertNull(shadowOf(a).getNextStartedActivity());
        a.pauseDialog.findViewById(R.id.iv_resume).performClick();
        assertFalse(a.pauseDialog.isShowing());
        idle(2);
        assertTrue(a.circularView.seconds < left);

        Word w = a.targetWords.iterator().next();
        drag(a, w.row, w.column, cell(w, w.text.length() - 1));
        // Records the word texts before the restart, with one of the words already found.
        Set<String> words = texts(a.targetWords);
        a.onBackPressed();
        assertTrue(a.pauseDialog.isShowing());
        a.pauseDialog.findViewById(R.id.iv_restart).performClick();
        idle(0);
        assertFalse(a.pauseDialog.isShowing());
        assertTrue(a.foundWords.isEmpty());
        assertFalse(a.targetWords.isEmpty());
        // Restart keeps the same word texts and clears the found list. Each word is placed again
        // so its cells spell it, and the timer is back at the full limit.
        assertTrue(words.containsAll(texts(a.targetWords)));
        for (Word t : a.targetWords) assertEquals(t.text, spelled(a, t));
        assertEquals(limit, a.circularView.shownSeconds);

        a.onBackPressed();
        // The pause dialog's menu button finishes the game screen.
        a.pauseDialog.findViewById(R.id.iv_menu).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void findingEveryWordWinsTheLevelSavesProgressAndOpensTheNextLevel() throws Exception {
        GameActivity a = start(1);
        for (Word w : new ArrayList<>(a.targetWords)) {
            int[] end = cell(w, w.text.length() - 1);
            drag(a, end[0], end[1], new int[]{w.row, w.column}); // drawn from the last letter back
        }
        // Finding the last word opens the level complete screen with finish true and the played
        // level.
        Intent next = levelComplete(a);
        Bundle data = next.getBundleExtra("data");
        assertTrue(data.getBoolean("finish", false));
        assertEquals(1, data.getInt("playing_level"));
        assertTrue(a.isFinishing());
        // Winning the latest level raises lastLevel from 1 to 2 and stores 2 in preferences.
        assertEquals(2, GameConfig.lastLevel);
        assertEquals(2, savedLevel(a));
        assertEquals("Level 1 Completed", title(next));

        // A fresh level list reads the saved progress: level 2 shows as open and level 3 stays
        // locked.
        LevelListActivity list = Robolectric.buildActivity(LevelListActivity.class).setup().get();
        assertEquals("Open", levelStatus(list, 2));
        assertEquals("Locked", levelStatus(list, 3));
    }

    @Test
    public void runningOutOfTimeFailsTheLevelAtItsTimeLimitOnce() throws Exception {
        GameActivity a = start(1);
        long limit = GameConfig.levelTimeLimits[0];
        // One second before the limit the timer shows 1, and no screen has been started yet.
        idle(limit - 1);
        assertEquals(1, a.circularView.shownSeconds);
        assertNull(shadowOf(a).getNextStartedActivity());
        // Two more seconds pass the limit, so the level fails with finish false and the full limit
        // as the time taken.
        idle(2);
        Intent next = levelComplete(a);
        Bundle data = next.getBundleExtra("data");
        assertFalse(data.getBoolean("finish", true));
        assertEquals(1, data.getInt("playing_level"));
        assertEquals(limit, data.getLong("level_complete_time"));
        assertTrue(a.isFinishing());
        // A failed level leaves lastLevel at 1 and writes no saved level.
        assertEquals(1, GameConfig.lastLevel);
        assertEquals(-1, savedLevel(a));
        // Running well past the limit again starts no second screen, and the lose sound stays at
        // one play.
        idle(limit + 5);
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals("Level Failed", title(next));
        assertEquals(1, played(R.raw.lose_sound));
    }

    // ---- rules ----

    @Test
    public void aResetBoardHoldsMixedLetters() throws Exception {
        GameActivity a = start(1);
        a.resetBoard();
        // deepToString adds brackets, commas and spaces, so only letters are kept. More than one
        // distinct letter means the board is not a single repeated letter.
        assertTrue(Arrays.deepToString(a.letters).chars().filter(Character::isLetter).distinct().count() > 1);
    }

    @Test
    public void placeWordWritesAFittingWordAlongItsDirectionAndSkipsATooLongOne() throws Exception {
        GameActivity a = board('.', false);
        // Six letters fit in no direction on a 5x5 board, so nothing is placed and no cell is
        // marked filled.
        a.placeWord("ABCDEF");
        assertTrue(a.targetWords.isEmpty());
        assertEquals(0, filledCells(a));
        // Five letters fit along a full row, column or diagonal, so HOUSE is placed and fills five
        // cells.
        a.placeWord("HOUSE");
        assertEquals(1, a.targetWords.size());
        assertEquals("HOUSE", spelled(a, a.targetWords.iterator().next()));
        assertEquals(5, filledCells(a));
    }

    @Test
    public void placeWordCrossesOnlyCellsHoldingTheSameLetter() throws Exception {
        // Every cell holds X and is filled, so a word can only go where its letters match the X
        // already there, plus the freed centre cell.
        GameActivity a = board('X', true);
        a.filled[2][2] = false; // the only free cell
        // XQX fits any three-cell line through the centre, with its X ends on X cells and the Q in
        // the centre.
        a.placeWord("XQX");
        assertEquals(1, a.targetWords.size());
        assertEquals("XQX", spelled(a, a.targetWords.iterator().next()));
        assertEquals('Q', a.letters[2][2]);
        a.placeWord("QQQ"); // would have to overwrite X cells
        assertEquals(1, a.targetWords.size());
        // QQQ is refused, so the centre Q is still the only Q on the board.
        assertEquals(1, Arrays.deepToString(a.letters).chars().filter(ch -> ch == 'Q').count());
    }

    @Test
    public void aSelectionMatchesReadEitherWayOnlyFromTheWordsStartCell() throws Exception {
        GameActivity a = board('.', false);
        // A cell index is row * 5 + column, as in the lists passed to onWordHighlighted below; for
        // example 12, 13, 14 are row 2, columns 2 to 4.
        String[] rows = {"CATXX", "XXXXX", "XXCAT", "DOGXX", "XXEEB"};
        for (int r = 0; r < 5; r++) a.letters[r] = rows[r].toCharArray();
        Word cat = new Word("CAT", 0, 0, Direction.EAST, a);
        Word dog = new Word("DOG", 3, 0, Direction.EAST, a);
        a.targetWords.addAll(Arrays.asList(cat, dog, new Word("BEE", 4, 4, Direction.WEST, a)));

        a.onWordHighlighted(Arrays.asList(12, 13, 14)); // "CAT" elsewhere
        assertTrue(a.foundWords.isEmpty());
        assertEquals(1, played(R.raw.wrong));
        // Cells 2, 1, 0 run along row 0 from column 2 back to column 0, so they read CAT from its
        // end. Cells 15, 16, 17 are row 3, which reads DOG from its start.
        a.onWordHighlighted(Arrays.asList(2, 1, 0)); // read backwards
        a.onWordHighlighted(Arrays.asList(15, 16, 17)); // read forwards
        assertEquals(new HashSet<>(Arrays.asList(cat, dog)), a.foundWords);
        assertEquals(2, played(R.raw.word_found));
        // Cells 5 to 7 spell XXX in row 1.
        a.onWordHighlighted(Arrays.asList(5, 6, 7)); // wrong pick
        assertEquals(2, a.foundWords.size());
        assertEquals(2, played(R.raw.wrong));
        // BEE, running west from row 4 column 4, is still unfound, so the level is not complete
        // and no screen opens.
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void aWordEqualsItsReverseAndWordsContainingItOrItsReverse() {
        Context c = RuntimeEnvironment.getApplication();
        Word cat = new Word("CAT", 1, 1, Direction.SOUTH, c);
        // A word and its reverse are equal whatever their positions and directions.
        assertEquals(cat, new Word("TAC", 4, 4, Direction.NORTH, c));
        Word cats = new Word("CATS", 0, 0, Direction.EAST, c);
        // With the default preference, a word also equals a word that contains it. This holds in
        // either order of comparison and when the longer word is reversed.
        assertEquals(cat, cats);
        assertEquals(cats, cat);
        assertEquals(cat, new Word("STAC", 0, 4, Direction.WEST, c));
        assertNotEquals(cat, new Word("COT", 1, 1, Direction.SOUTH, c));
        Parcel p = Parcel.obtain(); // restored words have no context: the preference's default
        cat.writeToParcel(p, 0);
        cats.writeToParcel(p, 0);
        p.setDataPosition(0);
        // The two words are read back in the order they were written. Without a context, the
        // restored pair is compared under the preference's default and stays equal.
        assertEquals(Word.CREATOR.createFromParcel(p), Word.CREATOR.createFromParcel(p));
        PrefsHelper.putBoolean(c, c.getString(R.string.pref_allow_substring), true);
        // Once the preference is true, reverses still match but CAT no longer equals CATS.
        assertEquals(cat, new Word("TAC", 4, 4, Direction.NORTH, c));
        assertNotEquals(cat, cats);
    }

    @Test
    public void finishingAnEarlierLevelAgainSavesNoProgress() throws Exception {
        GameConfig.lastLevel = 2;
        GameActivity a = start(1);
        List<Word> words = new ArrayList<>(a.targetWords);
        // Every word but the first is marked found directly, so one hint finds the last word and
        // completes the level.
        a.foundWords.addAll(words.subList(1, words.size()));
        idle(1);
        a.findViewById(R.id.hint_bg).performClick(); // reveals the last word
        assertTrue(levelComplete(a).getBundleExtra("data").getBoolean("finish", false));
        // Level 1 is below lastLevel 2, so winning it changes neither the field nor the saved
        // preference.
        assertEquals(2, GameConfig.lastLevel);
        assertEquals(-1, savedLevel(a));
    }

    // ---- helpers ----

    private GameActivity start(int level) throws InterruptedException {
        Bundle bundle = new Bundle(); // as LevelListActivity.onLevelSelected builds it
        // The grid size comes from the same helper the level list uses, with the level as its
        // argument.
        bundle.putInt("grid_size", AppUtils.getGridSizeForScore(level));
        bundle.putInt("playing_level", level);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameActivity.class).putExtra("data", bundle);
        // The activity is kept in game so tearDown can unregister it.
        game = Robolectric.buildActivity(GameActivity.class, intent).setup().get();
        long until = System.currentTimeMillis() + 10_000;
        // The words arrive after setup, so the main looper is idled every 20 ms until wordAdapter
        // is set or ten seconds of wall time pass.
        while (game.wordAdapter == null && System.currentTimeMillis() < until) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNotNull("the words never loaded", game.wordAdapter);
        return game;
    }

    /** A level-1 game whose 5x5 board is reset to one letter everywhere and no words. */
    private GameActivity board(char letter, boolean filled) throws InterruptedException {
        GameActivity a = start(1);
        // Only targetWords is cleared; letters and filled are overwritten in place, so the changed
        // arrays are the ones the activity itself uses.
        a.targetWords.clear();
        for (int r = 0; r < 5; r++) {
            Arrays.fill(a.letters[r], letter);
            Arrays.fill(a.filled[r], filled);
        }
        return a;
    }

    private static void idle(long seconds) {
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Row and column of letter i of a placed word. */
    private static int[] cell(Word w, int i) {
        // These are the steps per letter. For example, EAST from row 0, column 1 gives dr 0 and dc
        // 1, so letter 2 is at row 0, column 3. Diagonals set both steps.
        int dr = w.direction.isNorth() ? -1 : w.direction.isSouth() ? 1 : 0;
        int dc = w.direction.isWest() ? -1 : w.direction.isEast() ? 1 : 0;
        return new int[]{w.row + i * dr, w.column + i * dc};
    }

    private static String spelled(GameActivity a, Word w) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < w.text.length(); i++) s.append(a.letters[cell(w, i)[0]][cell(w, i)[1]]);
        return s.toString();
    }

    private static void drag(GameActivity a, int row, int col, int[] to) {
        WSLayout b = a.board;
        // Touches are mapped to cells by the board's size, so a board that has not been laid out
        // is laid out at 500 by 500 pixels first.
        if (b.getWidth() == 0) {
            b.measure(exactly(500), exactly(500));
            b.layout(0, 0, 500, 500);
        }
        // A down on the start cell, one move to the end cell and an up there make a single
        // straight selection.
        touch(b, MotionEvent.ACTION_DOWN, row, col);
        touch(b, MotionEvent.ACTION_MOVE, to[0], to[1]);
        touch(b, MotionEvent.ACTION_UP, to[0], to[1]);
    }

    private static void touch(WSLayout b, int action, int row, int col) {
        // Each touch lands in the middle of its cell. With 5 columns on 500 pixels a cell is 100
        // wide, so column 2 is at x 250.
        float cw = b.getWidth() / (float) b.getNumColumns(), ch = b.getHeight() / (float) b.getNumRows();
        long t = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(t, t, action, col * cw + cw / 2, row * ch + ch / 2, 0);
        b.dispatchTouchEvent(e);
        e.recycle();
    }

    private static boolean struck(GameActivity a, int pos) {
        // A new row view is built for the position without a recycled view, and its word text is
        // checked for the strike-through paint flag.
        TextView tv = a.wordAdapter.getView(pos, null, a.wordListView).findViewById(R.id.txt_word);
        return (tv.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0;
    }

    private static int exactly(int px) {
        return MeasureSpec.makeMeasureSpec(px, MeasureSpec.EXACTLY);
    }

    private static Set<String> texts(Set<Word> words) {
        return words.stream().map(w -> w.text).collect(Collectors.toSet());
    }

    private static int filledCells(GameActivity a) {
        // Counts the "true" entries in the printed array. split with limit -1 keeps trailing empty
        // pieces, so n occurrences give n + 1 pieces; "[[true, false]]" gives 2 pieces, which is
        // one filled cell.
        return Arrays.deepToString(a.filled).split("true", -1).length - 1;
    }

    private int played(int raw) {
        // This is the resource URI of a raw sound, built from its id; only sources recorded in
        // this same form are counted.
        DataSource ds = DataSource.toDataSource("android.resource://"
                + RuntimeEnvironment.getApplication().getPackageName() + "/" + raw);
        int n = 0;
        for (DataSource s : sounds) if (s.equals(ds)) n++;
        return n;
    }

    private static int savedLevel(Context c) {
        // A result of -1 means no level has been saved.
        return PrefsHelper.getInt(c, c.getString(R.string.pref_key_last_level), -1);
    }

    private static Intent levelComplete(Activity a) {
        Intent next = shadowOf(a).getNextStartedActivity();
        assertNotNull("no screen was opened", next);
        assertEquals(LevelCompleteActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    private static String title(Intent levelComplete) {
        // The level complete screen is built from the intent to read the title it shows for those
        // extras.
        Activity done = Robolectric.buildActivity(LevelCompleteActivity.class, levelComplete).setup().get();
        return ((TextView) done.findViewById(R.id.tv_title)).getText().toString();
    }

    private static String levelStatus(LevelListActivity list, int level) {
        RecyclerView rv = list.findViewById(R.id.recyclerView);
        // Without a measure and layout the list creates no view holders; 480 by 800 pixels gives
        // room for the rows checked.
        rv.measure(exactly(480), exactly(800));
        rv.layout(0, 0, 480, 800);
        // Adapter positions start at 0, so level n is at position n - 1.
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(level - 1);
        assertNotNull("no row for level " + level, h);
        return ((TextView) h.itemView.findViewById(R.id.tv_level_status)).getText().toString();
    }
}
