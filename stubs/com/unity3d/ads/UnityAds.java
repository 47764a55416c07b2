// Stand-in for the Unity Ads 3 SDK: there is no ad network here, so no placement ever becomes
// ready and show() reports an error to the registered listeners.
package com.unity3d.ads;

import android.app.Activity;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public final class UnityAds {

    public enum FinishState {
        ERROR,
        SKIPPED,
        COMPLETED
    }

    public enum UnityAdsError {
        SHOW_ERROR
    }

    private static final Set<IUnityAdsListener> listeners = new CopyOnWriteArraySet<>();

    private UnityAds() {
    }

    public static void initialize(Activity activity, String gameId, IUnityAdsListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    /** Asks for an ad for the placement; none ever arrives, so no listener hears of it. */
    public static void load(String placementId) {
    }

    public static void show(Activity activity, String placementId) {
        for (IUnityAdsListener listener : listeners) {
            listener.onUnityAdsError(UnityAdsError.SHOW_ERROR,
                    "No ad is ready for placement " + placementId);
        }
    }

    public static void removeListener(IUnityAdsListener listener) {
        listeners.remove(listener);
    }
}
