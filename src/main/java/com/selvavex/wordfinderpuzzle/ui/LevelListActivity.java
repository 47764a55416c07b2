/*
 * Shows the level list and opens GameActivity for a chosen level. LevelAdapter reports taps back
 * through onLevelSelected. Levels up to GameConfig.lastLevel are playable. Higher levels only show
 * a toast naming the level to finish first. The adapter is rebuilt in every onResume, so progress
 * made in GameActivity shows up when the user returns.
 */
package com.selvavex.wordfinderpuzzle.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.AppUtils;
import app.levels.LevelAdapter;
import app.settings.GameConfig;

import com.selvavex.wordfinderpuzzle.R;
import com.selvavex.wordfinderpuzzle.game.GameActivity;

public class LevelListActivity extends AppCompatActivity
        implements LevelAdapter.OnLevelSelectedListener {

    public RecyclerView levelRecycler;
    /**
     * Time of the last accepted level tap, measured on the monotonic elapsedRealtime clock.
     */
    public long mLastClickTime = 0;

    @Override
    public void onLevelSelected(int level) {

        // Ignores taps that come less than 1000 ms after the last accepted one. For example, after
        // a tap at 5000 ms, a tap at 5600 ms is dropped and one at 6100 ms is accepted. This stops
        // a double tap from opening two games.
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
            return;
        }

        mLastClickTime = SystemClock.elapsedRealtime();
        AppUtils.playSoundEffect(LevelListActivity.this, R.raw.click);

        if(level <= GameConfig.lastLevel) {
            // GameActivity receives a single "data" bundle. It holds the grid size worked out from
            // the level number and the level number itself.
            Bundle bundle = new Bundle();
            bundle.putInt("grid_size", AppUtils.getGridSizeForScore(level));
            bundle.putInt("playing_level", level);
            startActivity(new Intent(this, GameActivity.class)
                    .putExtra("data", bundle));
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }else{
            Toast.makeText(this, String.format("First complete the level %d"
                    , GameConfig.lastLevel), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {
        getOnBackPressedDispatcher().onBackPressed();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_level_list);
        levelRecycler = findViewById(R.id.recyclerView);
        levelRecycler.setHasFixedSize(true);
        levelRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        AppUtils.loadBannerAd(this,
                findViewById(R.id.ad_container));
    }

    @Override
    public void onResume() {
        super.onResume();

        AppUtils.getGridSizeForScore(GameConfig.lastLevel);

        // A new adapter is built each time with the current lastLevel, so the unlocked range
        // matches the latest progress.
        levelRecycler.setAdapter(new LevelAdapter(
                this, GameConfig.lastLevel, LevelListActivity.this));

        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(this,
                R.anim.story_anim_fall_down);
        levelRecycler.setLayoutAnimation(controller);
        // Scrolls to index lastLevel - 1. For example, a lastLevel of 5 scrolls to position 4.
        int nextPos = GameConfig.lastLevel - 1;
        levelRecycler.scrollToPosition(nextPos);
        AppUtils.playMusic(this);
    }
}
