/*
 * Runs a once-per-second countdown for a CircularView. Each run redraws the time, decrements the
 * view's seconds and re-posts itself on the view's handler while the view reports running. When
 * the view stops and was not stopped explicitly, it ends the game on the listener's GameActivity
 * and opens the level-complete screen.
 */
package app.timer;

import android.content.Intent;
import android.os.Bundle;

import app.util.AppUtils;

import com.selvavex.wordfinderpuzzle.game.GameActivity;
import com.selvavex.wordfinderpuzzle.timer.CircularView;
import com.selvavex.wordfinderpuzzle.ui.LevelCompleteActivity;

import java.util.ArrayList;

public class CircularTimerTask implements Runnable {

    //variable declarations
    public final CircularView circularView;

    /**
     * parameterized constructor
     * @param circularView data to circular view
     * */

    public CircularTimerTask(CircularView circularView) {
        this.circularView = circularView;
    }


    @Override
    public void run() {
        // Redraws before decrementing, so a tick shows 10 and the next one 9.
        CircularView.updateTime(circularView, circularView.seconds);
        // -23021996 is a reserved value that is never counted down
        if (-23021996L != circularView.seconds) {
            circularView.seconds = circularView.seconds - 1;
        }

        /*verify condition to continue or not */
        if (circularView.isRunning()) {
            // Re-posting this same instance keeps one tick per second, and the chain ends once
            // isRunning() turns false.
            circularView.handler.postDelayed(this, 1000);
        } else {
            // isStopped separates an explicit stop from time running out, and only the latter ends
            // the game.
            if (circularView.listener != null&& !circularView.isStopped) {
                circularView.lock.lock();
                /* time is up: end the game and show the level complete screen */
                GameActivity activity = ((GameActivity.TimerListener) circularView.listener).activity;
                activity.gameRunning = false;
                activity.board.setEnabled(false);
                activity.wordListView.setEnabled(false);
                activity.pauseTimer();
                // The level-complete screen gets the level, grid size, elapsed seconds, random
                // indices and target words in one bundle under "data".
                Bundle bundle = new Bundle();
                bundle.putInt("grid_size", AppUtils.getGridSizeForScore(activity.level));
                bundle.putInt("playing_level", activity.level);
                bundle.putBoolean("finish", false);
                bundle.putLong("level_complete_time", activity.elapsedSeconds);
                bundle.putIntArray("randIndices", activity.randomIndices);
                // Wrapping the words in an ArrayList gives putSerializable a Serializable value
                // whatever the type of targetWords.
                bundle.putSerializable("words", new ArrayList<>(activity.targetWords));
                activity.startActivity(new Intent(activity, LevelCompleteActivity.class).putExtra("data", bundle));
                activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                activity.finish();
                // Clearing the listener makes later runs skip this block, so the screen opens only
                // once.
                circularView.listener = null;
                circularView.reset();
                circularView.lock.unlock();
            }
        }
    }



}
