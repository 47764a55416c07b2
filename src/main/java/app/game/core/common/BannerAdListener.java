package app.game.core.common;

import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

/**
 * Listener of the banner ad; a failed load is only logged.
 */
public class BannerAdListener implements AdListener {

    /**
     * Nothing else reacts to a failed load here; the other callbacks are left empty.
     */
    @Override
    public void onError(Ad ad, AdError adError) {
        Log.e("BannerAdListener", "Banner ad failed: " + adError);
    }

    @Override
    public void onAdLoaded(Ad ad) {
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }
}
