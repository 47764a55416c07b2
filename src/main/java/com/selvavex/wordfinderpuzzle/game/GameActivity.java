/*
 * Runs one level of a word-search game: it fills a letter grid with target words, lets the player
 * find them by dragging across the board, and hands the result to the level-complete screen.
 * onCreate reads the level, grid size and any saved words and cell order from the intent.
 * setupBoard then either places those words again or loads random words from a database on a
 * worker thread, and placeWord writes each into the shared letters and filled arrays before
 * startLevel starts the clocks. Selections arrive through onWordHighlighted and hints through
 * revealHint, and finishLevel runs once foundWords matches targetWords in size. pauseTimer and
 * resumeLevel share pausedOffset to keep the chronometer and the circular countdown in step across
 * pauses, dialogs and rewarded ads.
 */
package com.selvavex.wordfinderpuzzle.game;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.Chronometer;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.AutoSizeableTextView;

import app.db.DatabaseHelper;
import app.timer.TimerCallback;
import app.settings.GameConfig;
import app.settings.PrefsHelper;
import app.words.Direction;
import app.words.Word;
import app.words.WordListAdapter;

import app.util.AppUtils;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.selvavex.wordfinderpuzzle.R;
import com.selvavex.wordfinderpuzzle.timer.CircularView;
import com.selvavex.wordfinderpuzzle.ui.LevelCompleteActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Random;
import java.util.Set;

public class GameActivity extends AppCompatActivity
        implements WSLayout.OnWordHighlightedListener, View.OnClickListener, IUnityAdsListener {

    // The countdown's callback; CircularTimerTask reaches the activity through it when time is up
    public static class TimerListener implements TimerCallback {
        public final GameActivity activity;

        public TimerListener(GameActivity activity) {
            this.activity = activity;
        }
    }

    /**
     * Playboard background drawables; onCreate sets one, picked at random, on the root layout.
     */
    public int[] boardBackgrounds = {R.drawable.playboard_bg0, R.drawable.playboard_bg1, R.drawable.playboard_bg2, R.drawable.playboard_bg3, R.drawable.playboard_bg4, R.drawable.playboard_bg5};
    /**
     * Start from the configured grid size but are overwritten from the board's own row and column
     * counts in setupBoard; a flat cell index converts to row index / columns and column index %
     * columns.
     */
    public int columns = GameConfig.gridSize;
    public int rows = GameConfig.gridSize;
    /**
     * targetWords holds the words actually placed on the grid, and foundWords the subset found by
     * the player or given by a hint; the level ends when both have the same size.
     */
    public Set<Word> targetWords = new HashSet<>();
    public Set<Word> foundWords = new HashSet<>();
    public WordListAdapter wordAdapter;
    /**
     * Shared across placeWord calls and shuffled in place by each one, so the direction order
     * carries over from word to word.
     */
    public final Direction[] directions = Direction.values();
    public WSLayout board;
    /**
     * filled marks cells written by placeWord; letters holds every cell's character, and unmarked
     * cells keep the random filler from resetBoard.
     */
    public boolean[][] filled;
    /**
     * Words loaded from the database in the background branch of setupBoard, shuffled before
     * placement.
     */
    public String[] wordList;
    public char[][] letters;
    public Chronometer timer;
    public GridView wordListView;
    public int level = GameConfig.lastLevel;
    /**
     * elapsedSeconds is the play time at the last pause and is sent as the completion time;
     * pausedOffset is the chronometer base minus the clock at that pause, a negative number of
     * milliseconds that resumeLevel adds back.
     */
    public long elapsedSeconds = 0;
    public long pausedOffset = 0;
    public TimerCallback timerCallback;
    public Dialog pauseDialog;
    public CircularView circularView;
    /**
     * Clock time of the last granted hint, used by revealHint to ignore a second hint within 500
     * ms.
     */
    public long lastHintTime = 0;
    /**
     * A permutation of all rows * columns cell indices that fixes the order in which placeWord
     * tries start cells; it is passed to and from LevelCompleteActivity along with the words.
     */
    public int[] randomIndices;
    /**
     * True while a level is playable; pauseGame does nothing once it is false.
     */
    public boolean gameRunning;
    /**
     * Countdown length, taken in onCreate from GameConfig.levelTimeLimits for the current level.
     */
    public long timeLimit = 0;
    public TextView hintText;
    public int hintsLeft;
    public RewardedVideoAd rewardedAd;
    /**
     * Set when the rewarded video plays to the end and checked when it closes, so only a completed
     * video grants a hint.
     */
    public boolean rewardEarned = false;

    /**
     * Clears the found and target sets and the board view, unmarks every cell and fills every cell
     * with a random letter from A to Z; placeWord later overwrites only the cells it uses. It
     * needs letters and filled already sized by setupBoard.
     */
    public final void resetBoard() {
        foundWords.clear();
        targetWords.clear();
        board.reset();
        for (int row = 0; row < this.filled.length; row++) {
            for (int col = 0; col < this.filled[row].length; col++) {
                this.filled[row][col] = false;
            }
        }
        Random rand = new Random();

        for (int row = 0; row < this.letters.length; row++) {
            for (int col = 0; col < this.letters[row].length; col++) {
                // rand.nextInt(26) yields 0 to 25, so a draw of 3 gives 'D'.
                this.letters[row][col] = (char) ('A' + rand.nextInt(26));
            }
        }
    }

    /**
     * Spends one hint to mark the first target word not yet found, in the set's iteration order.
     * It updates foundWords, the board and the adapter the same way onWordHighlighted does, and
     * ends the level if that was the last word.
     */
    public final void revealHint() {
        // Calls within 500 ms of the last granted hint are ignored and cost nothing; for example,
        // a second tap 300 ms after the first returns here.
        if (SystemClock.elapsedRealtime() - lastHintTime < 500) return;
        if (hintsLeft > 0) {
            hintsLeft--;
            hintText.setText(String.format("%d hints", hintsLeft));
            lastHintTime = SystemClock.elapsedRealtime();
            for (Word w : targetWords) {
                if (foundWords.contains(w)) {
                    continue;
                }
                boolean added = foundWords.add(w);
                board.highlightWord(w);
                wordAdapter.foundWords.add(w);
                wordAdapter.notifyDataSetChanged();
                if (added) {
                    AppUtils.playSoundEffect(this, R.raw.word_found);
                }
                break;
            }
            wordAdapter.notifyDataSetChanged();
            if (foundWords.size() == targetWords.size()) {
                finishLevel();
            }
        } else {
            Toast.makeText(this, "Not enough hints", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Restarts the play chronometer from zero and gives the level three hints. It sets the
     * circular view to count down timeout with a fresh TimerListener as its callback, then resets
     * and starts the view and the music.
     */
    public final void startLevel(long timeout) {
        timer.setBase(SystemClock.elapsedRealtime());
        timer.start();
        elapsedSeconds = 0;
        hintsLeft = 3;
        hintText.setText(String.format("%d hints", hintsLeft));

        timerCallback = new TimerListener(this);

        CircularView.Options o = new CircularView.Options();
        o.countdown = true;
        o.duration = timeout;
        o.callback = timerCallback;
        circularView.setOptions(o);
        circularView.reset();
        circularView.resume();
        AppUtils.playMusic(this);
    }

    public final void dismissPauseDialog() {
        if (pauseDialog != null) pauseDialog.dismiss();
    }

    public final void pauseTimer() {
        // Pausing again while paused would count the paused time as played
        if (circularView.isStopped) return;
        timer.stop();
        // With a base of 10000 and a clock of 40000, pausedOffset becomes -30000 and
        // elapsedSeconds 30; resumeLevel at clock 50000 sets the base to 20000, so the chronometer
        // again shows 30 seconds.
        pausedOffset = timer.getBase() - SystemClock.elapsedRealtime();
        elapsedSeconds = (SystemClock.elapsedRealtime() - timer.getBase()) / 1000;
        circularView.pause();
        AppUtils.pauseMusic();
    }

    /**
     * Pushes the letter grid to the board and builds a new adapter over the current target words,
     * seeding its found set so words already found stay marked.
     */
    public final void populateWordList() {
        board.setLetters(letters);
        ArrayList<Word> wordList = new ArrayList<>(targetWords);
        wordAdapter = new WordListAdapter(this, wordList);
        wordAdapter.foundWords.addAll(foundWords);
        wordListView.setAdapter(wordAdapter);
    }

    /**
     * Disables input and freezes the timers so elapsedSeconds holds the final play time. It then
     * opens LevelCompleteActivity with the level data and closes this activity.
     */
    public final void finishLevel() {
        gameRunning = false;
        board.setEnabled(false);
        wordListView.setEnabled(false);
        pauseTimer();
        // Progress advances only when the newest unlocked level is completed; replaying an earlier
        // level saves nothing. For example, finishing level 4 with lastLevel 4 stores 5 and the
        // grid size for level 5.
        if (level == GameConfig.lastLevel) {
            GameConfig.lastLevel += 1;
            String lastLevelPrefKey = this.getResources().getString(R.string.pref_key_last_level);
            String gridSizePrefKey = this.getResources().getString(R.string.pref_key_grid_size);
            PrefsHelper.putInt(this, lastLevelPrefKey, GameConfig.lastLevel);
            PrefsHelper.putInt(this, gridSizePrefKey, AppUtils.getGridSizeForScore(GameConfig.lastLevel));
        }
        Bundle d = new Bundle();
        d.putInt("grid_size", AppUtils.getGridSizeForScore(level));
        d.putInt("playing_level", level);
        d.putBoolean("finish", true);
        d.putLong("level_complete_time", elapsedSeconds);
        // The cell order and the word list are passed on so the same board can be rebuilt from
        // them.
        d.putIntArray("randIndices", randomIndices);
        d.putSerializable("words", new ArrayList<>(targetWords));

        startActivity(new Intent(this, LevelCompleteActivity.class).putExtra("data", d));
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        finish();
    }

    /**
     * Back opens the pause dialog instead of leaving the screen.
     */
    @Override
    public void onBackPressed() {
        pauseGame();
    }

    @Override
    public void onClick(View v) {
        AppUtils.playSoundEffect(this, R.raw.click);
        int id = v.getId();
        if (id == R.id.iv_pause) {
            pauseGame();
        } else if (id == R.id.hint_bg) {
            if (GameConfig.adsEnabled) {
                // With ads enabled a hint is unlocked by watching a rewarded video
                if (hintsLeft > 0) {
                    // The timer stops before the ad plays; resumeLevel is called after a completed
                    // ad in the reward callbacks, or from the locked-hint dialog.
                    pauseTimer();
                    rewardEarned = false;
                    // The Facebook rewarded video is preferred; when none is loaded, the Unity
                    // placement is shown and a new Facebook load is started for the next hint.
                    if (rewardedAd != null && rewardedAd.isAdLoaded()) {
                        rewardedAd.show();
                    } else {
                        UnityAds.show(this, getResources().getString(R.string.unity_reward));
                        if (rewardedAd != null && !rewardedAd.isAdLoaded()) {
                            rewardedAd.loadAd();
                        }
                    }

                } else {
                    Toast.makeText(this, "Not enough hints", Toast.LENGTH_SHORT).show();
                }
            } else {
                // Without ads, a hint is spent directly.
                revealHint();
            }

        } else if (id == R.id.iv_resume) {
            dismissPauseDialog();
            resumeLevel();
        } else if (id == R.id.iv_restart) {
            dismissPauseDialog();
            // Restart rebuilds the board from the current target words and keeps randomIndices, so
            // the same words return, but placeWord may lay them out differently because it
            // reshuffles the directions.
            setupBoard(new ArrayList<>(targetWords));
        } else if (id == R.id.iv_menu) {
            // Cleared first so that pauseGame, when reached from back handling or onStop, does
            // nothing while the screen is left.
            gameRunning = false;
            dismissPauseDialog();
            getOnBackPressedDispatcher().onBackPressed();
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    @Override
    public void onCreate(Bundle i) {
        super.onCreate(i);
        Bundle d = this.getIntent().getBundleExtra("data");
        if (d != null) {
            // The grid size is stored before setContentView inflates the layout.
            GameConfig.gridSize = d.getInt("grid_size", GameConfig.gridSize);
        }
        this.setContentView(R.layout.activity_game);
        if (d != null) {
            this.level = d.getInt("playing_level", GameConfig.lastLevel);
            this.randomIndices = d.getIntArray("randIndices");
        }
        // Levels count from 1, so level 1 reads index 0 of the time-limit table.
        timeLimit = GameConfig.levelTimeLimits[this.level - 1];
        board = findViewById(R.id.game_board);
        wordListView = findViewById(R.id.grd_word_list);
        // The chronometer is created in code rather than looked up in the layout; play time is
        // tracked through its base.
        this.timer = new Chronometer(this);
        hintText = findViewById(R.id.tv_hint);
        TextView levelName = findViewById(R.id.level_name);
        this.circularView = findViewById(R.id.circular_view);
        RelativeLayout bg = findViewById(R.id.bg);
        levelName.setText(String.format("Level %d", this.level));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            levelName.setAutoSizeTextTypeWithDefaults(TextView.AUTO_SIZE_TEXT_TYPE_UNIFORM);
        } else if (levelName instanceof AutoSizeableTextView) {
            ((AutoSizeableTextView) levelName).setAutoSizeTextTypeWithDefaults(TextView.AUTO_SIZE_TEXT_TYPE_UNIFORM);
        }
        bg.setBackgroundResource(boardBackgrounds[new Random().nextInt(boardBackgrounds.length)]);
        // A null words entry makes setupBoard load random words; otherwise the saved words are
        // placed again.
        setupBoard((ArrayList<Word>) d.getSerializable("words"));
        pauseDialog = new Dialog(this);
        pauseDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pauseDialog.setContentView(R.layout.dialog_pause);
        // Not cancelable, so the dialog closes only through dismissPauseDialog, which onClick, the
        // reward callbacks and onDestroy call.
        pauseDialog.setCancelable(false);
        Objects.requireNonNull(pauseDialog.getWindow()).setBackgroundDrawableResource(R.color.transparent_black);
        pauseDialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        if (GameConfig.adsEnabled) {
            ViewGroup adContainer = findViewById(R.id.ad_container);
            AppUtils.loadBannerAd(this, adContainer);
            rewardedAd = new RewardedVideoAd(this, getResources().getString(R.string.fb_reward));
            RewardedVideoAdListener listener = new RewardedVideoAdListener() {
                @Override
                public void onAdLoaded(Ad ad) {

                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onError(Ad ad, AdError adError) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }

                @Override
                public void onRewardedVideoCompleted() {
                    rewardEarned = true;
                }

                @Override
                public void onRewardedVideoClosed() {
                    // Only a video watched to the end grants a hint. After a 500 ms delay the
                    // pause dialog is closed, the hint revealed and play resumed, then another ad
                    // is loaded.
                    if (rewardEarned) {
                        rewardEarned = false;
                        new Handler().postDelayed(() -> {
                            GameActivity.this.dismissPauseDialog();
                            GameActivity.this.revealHint();
                            GameActivity.this.resumeLevel();
                            if (rewardedAd != null && !rewardedAd.isAdLoaded()) {
                                rewardedAd.loadAd();
                            }
                        }, 500);
                    } else {
                        Toast.makeText(getBaseContext(),
                                "Watch full Ad to use hint", Toast.LENGTH_LONG).show();
                    }
                }
            };
            rewardedAd.setAdListener(listener);
            rewardedAd.loadAd();
            // Unity reports to this activity's IUnityAdsListener methods below; its reward
            // placement is loaded up front so it is ready as the fallback.
            UnityAds.initialize(this, getResources().getString(R.string.unity_game_id), this);
            UnityAds.load(getResources().getString(R.string.unity_reward));
        }
    }

    /**
     * Sizes letters and filled from the board view, then places the words and starts the level. In
     * both branches placeWord needs randomIndices: the random branch builds it itself, and the
     * saved-words branch takes it from the intent or the previous board.
     */
    public void setupBoard(ArrayList<Word> targets) {
        this.gameRunning = true;
        if (targets == null) {
            // No saved words: pick random words from the database in the background
            rows = board.getNumRows();
            columns = board.getNumColumns();
            letters = new char[rows][columns];
            filled = new boolean[rows][columns];
            final Thread t = new Thread(() -> {
                // Number of random words drawn, 5000 unless the preference says otherwise; words
                // that do not fit are dropped by placeWord, so only words that fit become targets.
                int numWordsToSelect = PrefsHelper.getInt(GameActivity.this
                        , getResources().getString(R.string.pref_key_num_words_to_select), 5000);
                DatabaseHelper databaseHelper = new DatabaseHelper(GameActivity.this);
                databaseHelper.database = databaseHelper.getReadableDatabase();
                // The language preference names the table that is queried.
                databaseHelper.tableName =
                        PrefsHelper.getString(databaseHelper.context,
                                databaseHelper.context.getResources().getString(R.string.pref_key_language),
                                GameConfig.defaultLanguage);
                final Cursor c = databaseHelper.database.query(databaseHelper.tableName + " Order BY RANDOM() LIMIT " + numWordsToSelect, new String[]{"*"}, null, null, null, null, null);
                c.moveToFirst();
                String[] s = new String[c.getCount()];
                int i = 0;
                while (!c.isAfterLast()) {
                    // Only the first column of each row is read as the word.
                    s[i] = c.getString(0);
                    c.moveToNext();
                    i++;
                }
                c.close();
                wordList = s;
                databaseHelper.close();
                // resetBoard runs on this worker thread before the UI work is posted, so the
                // arrays are filled when placement starts.
                resetBoard();
                runOnUiThread(() -> {
                    // Builds the indices 0 to rows*columns-1, then swaps each position j with a
                    // random position below it; with 4 cells, j runs 3, 2, 1 and nextInt(j) picks
                    // from 0 to j-1.
                    randomIndices = new int[rows * columns];
                    Random rand = new Random(System.currentTimeMillis());
                    for (int k = 0; k < randomIndices.length; k++)
                        randomIndices[k] = k;

                    for (int j = randomIndices.length - 1; j >= 1; --j) {
                        int x = rand.nextInt(j);
                        int tmp = randomIndices[j];
                        randomIndices[j] = randomIndices[x];
                        randomIndices[x] = tmp;
                    }

                    // The words are shuffled the same way, so which words win space varies between
                    // boards.
                    for (int j = wordList.length - 1; j >= 1; --j) {
                        int x = rand.nextInt(j);
                        String tmp = wordList[j];
                        wordList[j] = wordList[x];
                        wordList[x] = tmp;
                    }
                    for (final String testWord : wordList) {
                        this.placeWord(testWord);
                    }
                    board.setOnWordHighlightedListener(this);
                    populateWordList();
                    AlphaAnimation anim = new AlphaAnimation(0.0f, 1.0f);
                    anim.setDuration(500);
                    board.startAnimation(anim);
                    startLevel(timeLimit);
                });
            });
            t.start();
        } else {
            // Copied before resetBoard clears targetWords, since the caller may pass a list built
            // from that set.
            ArrayList<Word> copy = new ArrayList<>(targets);
            rows = board.getNumRows();
            columns = board.getNumColumns();
            letters = new char[rows][columns];
            filled = new boolean[rows][columns];
            resetBoard();
            for (final Word testWord : copy) {
                this.placeWord(testWord.text);
            }
            board.setOnWordHighlightedListener(this);
            populateWordList();
            AlphaAnimation anim = new AlphaAnimation(0.0f, 1.0f);
            anim.setDuration(500);
            board.startAnimation(anim);
            startLevel(timeLimit);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onStop() {
        super.onStop();
        pauseGame();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The dialog is dismissed before the field is cleared, so its window does not leak.
        dismissPauseDialog();
        pauseDialog = null;
        UnityAds.removeListener(this);
    }

    /**
     * Puts back the elapsed time saved in pausedOffset and restarts the countdown view and the
     * music; it expects pauseTimer to have run first so that pausedOffset is current.
     */
    public void resumeLevel() {
        timer.setBase(SystemClock.elapsedRealtime() + pausedOffset);
        timer.start();
        circularView.resume();
        AppUtils.playMusic(this);
    }

    /**
     * Shows the pause dialog once and stops the timers; any exception, such as pauseDialog being
     * null after onDestroy, is printed and ignored.
     */
    public final void pauseGame() {
        try {
            if (gameRunning) {
                if (!pauseDialog.isShowing()) {
                    pauseDialog.show();
                }
                pauseTimer();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // When the activity returns with the dialog up, music is paused again after 100 ms so
            // it stays silent while the game is paused.
            if (pauseDialog != null && pauseDialog.isShowing()) {
                new Handler().postDelayed(AppUtils::pauseMusic, 100);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onWordHighlighted(List<Integer> selected) {
        int selectedFirstIndex = selected.get(0);
        int selectedLastIndex = selected.get(selected.size() - 1);
        // The selection may have been drawn in either direction
        StringBuilder word1 = new StringBuilder(), word2 = new StringBuilder();
        for (Integer index : selected) {
            int row = index / columns;
            int col = index % columns;
            char c = letters[row][col];
            word1.append(c);
            word2.insert(0, c);
        }
        // i counts targets that did not match, and it reaches the set size only when no target
        // matched, which plays the wrong sound. A match breaks out before counting, even if that
        // word was already found, so reselecting a found word highlights it again without the
        // found sound.
        int i = 0;
        for (Word w : targetWords) {
            int firstIndex = w.row * columns + w.column;
            if (firstIndex != selectedFirstIndex && firstIndex != selectedLastIndex) {
                i++;
                continue;
            }
            Word match = null;
            if (w.text.equals(word1.toString())) {
                match = w;
            }
            if (match == null && w.text.equals(word2.toString())) {
                match = w;
            }
            if (match == null) {
                i++;
                continue;
            }
            boolean added = foundWords.add(match);
            board.highlightWord(match);
            wordAdapter.foundWords.add(match);
            wordAdapter.notifyDataSetChanged();
            if (added) {
                AppUtils.playSoundEffect(this, R.raw.word_found);
            }
            break;
        }
        if (i >= targetWords.size()) {
            AppUtils.playSoundEffect(this, R.raw.wrong);
        }
        if (foundWords.size() == targetWords.size()) {
            finishLevel();
        }
    }

    /**
     * Shown when Unity reports an error; it pauses the timer until the player taps Okay, which
     * resumes the level.
     */
    public void showHintLockedDialog() {
        pauseTimer();
        AlertDialog.Builder b = new AlertDialog.Builder(this);
        b.setTitle("Hint is locked");
        b.setMessage("No ads currently to show.");
        b.setCancelable(false);
        b.setPositiveButton("Okay", (dialog, which) -> resumeLevel());
        b.show();
    }

    @Override
    public void onUnityAdsReady(String placementId) {

    }

    @Override
    public void onUnityAdsStart(String placementId) {

    }

    @Override
    public void onUnityAdsFinish(String placementId, UnityAds.FinishState state) {
        // Only a completed view grants the hint, using the same delayed sequence as the Facebook
        // path, and the placement is then loaded again; a skip only shows a message.
        if (state == UnityAds.FinishState.COMPLETED) {
            new Handler().postDelayed(() -> {
                GameActivity.this.dismissPauseDialog();
                GameActivity.this.revealHint();
                GameActivity.this.resumeLevel();
                UnityAds.load(getResources().getString(R.string.unity_reward));
            }, 500);
        } else if (state == UnityAds.FinishState.SKIPPED) {
            Toast.makeText(this, "Watch full Ad to get hint", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
        showHintLockedDialog();
    }

    // Places the word where it shares the most letters with words already on the board
    public final void placeWord(String word) {
        // A word longer than both grid sides cannot fit in any direction and is skipped.
        if (word.length() > this.columns && word.length() > this.rows)
            return;
        Random rand = new Random();
        // The shared directions array is reshuffled so that ties between directions at one cell do
        // not always go to the same direction.
        for (int i = this.directions.length - 1; i >= 1; --i) {
            int x = rand.nextInt(i);
            Direction tmp = this.directions[i];
            this.directions[i] = this.directions[x];
            this.directions[x] = tmp;
        }
        int bestRow = -1;
        int bestColumn = -1;
        int bestScore = -1;
        Direction bestDirection = null;
        for (int index : this.randomIndices) {
            int row = index / this.columns;
            int column = index % this.columns;
            for (final Direction d : this.directions) {
                // Number of cells available from the start cell in this direction
                int k = 0;
                // Each case gives how many cells run from the start cell to the edge: case 0
                // counts to the right edge, 2 to the top, 4 to the left and 6 to the bottom, and
                // the odd cases take the smaller of two counts for the diagonals. These must match
                // the row and column steps that Direction gives for that ordinal, or the walk
                // below would leave the grid.
                switch (d.ordinal()) {
                    case 0: {
                        k = this.columns - column;
                        break;
                    }
                    case 1: {
                        k = Math.min(row + 1, this.columns - column);
                        break;
                    }
                    case 2: {
                        k = row + 1;
                        break;
                    }
                    case 3: {
                        k = Math.min(row + 1, column + 1);
                        break;
                    }
                    case 4: {
                        k = column + 1;
                        break;
                    }
                    case 5: {
                        k = Math.min(this.rows - row, column + 1);
                        break;
                    }
                    case 6: {
                        k = this.rows - row;
                        break;
                    }
                    case 7: {
                        k = Math.min(this.rows - row, this.columns - column);
                        break;
                    }
                }
                int spaceLeft = k;
                int occupiedLetters = -1;
                // Example: CAT starting at column 3 of a 5-column grid going right has k = 2, so
                // its score stays -1 and it is never chosen.
                if (spaceLeft >= word.length()) {
                    occupiedLetters = 0;
                    int r = row;
                    int c = column;
                    for (int j = 0; j < word.length(); ++j) {
                        char wc = word.charAt(j);
                        // A cell holding a different letter rules the placement out; a cell
                        // holding the same letter counts as a shared letter.
                        if (this.filled[r][c] && this.letters[r][c] != wc) {
                            occupiedLetters = -1;
                            break;
                        }
                        if (this.filled[r][c]) {
                            ++occupiedLetters;
                        }
                        if (d.isNorth()) {
                            --r;
                        } else if (d.isSouth()) {
                            ++r;
                        }
                        if (d.isWest()) {
                            --c;
                        } else if (d.isEast()) {
                            ++c;
                        }
                    }
                }
                // Strictly greater keeps the first start cell and direction that reach the best
                // score, in randomIndices and shuffled direction order; an empty fit scores 0 and
                // still beats -1.
                if (occupiedLetters > bestScore) {
                    bestScore = occupiedLetters;
                    bestColumn = column;
                    bestRow = row;
                    bestDirection = d;
                }
            }
        }
        // bestScore stays -1 when no start cell and direction fit, and then the word is not added.
        if (bestScore >= 0) {
            // The letters are written and marked filled along the same steps used for scoring, and
            // the word joins targetWords.
            Word w = new Word(word, bestRow, bestColumn, bestDirection, this);
            int r2 = w.row;
            int c2 = w.column;
            String text = w.text;
            Direction d2 = w.direction;
            for (int l = 0; l < text.length(); ++l) {
                char wc2 = text.charAt(l);
                this.letters[r2][c2] = wc2;
                this.filled[r2][c2] = true;
                if (d2.isNorth()) {
                    --r2;
                } else if (d2.isSouth()) {
                    ++r2;
                }
                if (d2.isWest()) {
                    --c2;
                } else if (d2.isEast()) {
                    ++c2;
                }
            }
            this.targetWords.add(w);
        }
    }
}
