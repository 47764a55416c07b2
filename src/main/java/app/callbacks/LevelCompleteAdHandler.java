package app.callbacks;

import com.google.android.gms.ads.reward.RewardedVideoAd;

import app.util.AppUtils;
import app.utils.LevelCompleteAdListener;

import com.selvavex.wordfinderpuzzle.ui.LevelCompleteActivity;

import nl.dionsegijn.konfetti.KonfettiView;
import nl.dionsegijn.konfetti.ParticleSystem;
import nl.dionsegijn.konfetti.listeners.OnParticleSystemUpdateListener;

public class   LevelCompleteAdHandler implements OnParticleSystemUpdateListener {
    //variable declaration
    public final LevelCompleteActivity activity;

    /**
     * parameterized constructor
     * @param activity data to LevelCompleteActivity
     */
    public LevelCompleteAdHandler(LevelCompleteActivity activity) {
        this.activity = activity;
    }

    /* show the ad when it is loaded, else leave the level complete screen directly */
    public void show() {
        RewardedVideoAd ad = AppUtils.rewardedAd;
        // Shows the ad only if it exists and isLoaded() reports it ready; the listener continues after
        // the ad.
        if (ad != null && ad.isLoaded()) {
            LevelCompleteAdListener listener = new LevelCompleteAdListener(activity);
            AppUtils.rewardedAd.setRewardedVideoAdListener(listener);
            AppUtils.rewardedAd.show();
        } else {
            // Without a ready ad the screen is left at once, the same exit used after an ad
            // closes.
            AppUtils.exitFromLevelCompleteScreenAfterAdDismiss(activity);
        }
    }

    @Override
    public void onParticleSystemStarted(KonfettiView view, ParticleSystem system, int activeSystems) {
    }

    @Override
    public void onParticleSystemEnded(KonfettiView view, ParticleSystem system, int activeSystems) {
    }
}
