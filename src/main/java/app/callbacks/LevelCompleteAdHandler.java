package app.callbacks;

import c.d.b.b.a.s.b_2;
import c.d.b.b.j.a.ze;

import app.common.GameUtils;
import app.utils.LevelCompleteAdListener;

import com.selvavex.wordfinderpuzzle.ui.LevelCompleteActivity;

import i.a.a.e.a_2;

public class   LevelCompleteAdHandler implements a_2 {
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
    public void a() {
        b_2 ad = GameUtils.levelCompleteAd;
        // Shows the ad only if it exists and a() reports it ready; the listener continues after
        // the ad.
        if (ad != null && ((ze) ad).a()) {
            LevelCompleteAdListener listener = new LevelCompleteAdListener(activity);
            ((ze) GameUtils.levelCompleteAd).a(listener);
            ((ze) GameUtils.levelCompleteAd).b();
        } else {
            // Without a ready ad the screen is left at once, the same exit used after an ad
            // closes.
            GameUtils.exitFromLevelCompleteScreenAfterAdDismiss(activity);
        }
    }
}
