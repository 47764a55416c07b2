// Stand-in for the AdMob entry point: hands out rewarded video ads that never load, as there
// is no ad network here.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public final class MobileAds {

    private MobileAds() {
    }

    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        // A new ad each call; AdMob returns one singleton.
        return new NeverLoadedRewardedVideoAd();
    }

    private static final class NeverLoadedRewardedVideoAd implements RewardedVideoAd {

        @Override
        public boolean isLoaded() {
            return false;
        }

        @Override
        public void loadAd(String adUnitId, AdRequest request) {
            // No ad arrives, so the ad stays unloaded.
        }

        @Override
        public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
            // Never shown, so never closed: the listener is never called.
        }

        @Override
        public void show() {
            // Nothing is loaded, so there is nothing to show.
        }
    }
}
