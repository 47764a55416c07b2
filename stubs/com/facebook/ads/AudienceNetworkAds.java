// Stand-in for the Facebook Audience Network SDK entry point: there is no ad network here,
// so initializing only notes it in the log.
package com.facebook.ads;

import android.content.Context;
import android.util.Log;

public final class AudienceNetworkAds {

    private AudienceNetworkAds() {
    }

    public static void initialize(Context context) {
        Log.i("AudienceNetworkAds", "initialized without an ad network: no ad will load");
    }
}
