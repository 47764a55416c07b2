// Stand-in for the AdMob ad request: carries nothing, as no ad is ever fetched here.
package com.google.android.gms.ads;

public final class AdRequest {

    private AdRequest() {
    }

    public static final class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
