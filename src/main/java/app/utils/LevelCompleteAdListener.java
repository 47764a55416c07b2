package app.utils;

import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import app.util.AppUtils;

import com.selvavex.wordfinderpuzzle.ui.LevelCompleteActivity;

/**
 * Listener of the level complete ad: the screen is left once the ad closes.
 */
public class LevelCompleteAdListener implements RewardedVideoAdListener {

    public final LevelCompleteActivity activity;

    /**
     * The activity is held for as long as this listener is.
     */
    public LevelCompleteAdListener(LevelCompleteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRewardedVideoAdClosed() {
        // The exit is left to AppUtils, with the activity given at construction.
        AppUtils.exitFromLevelCompleteScreenAfterAdDismiss(activity);
    }
}
