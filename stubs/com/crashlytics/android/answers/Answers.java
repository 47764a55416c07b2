// Stand-in for Crashlytics Answers: events are written to the Android log instead of being
// sent anywhere.
package com.crashlytics.android.answers;

import android.util.Log;

public class Answers {

    private static final Answers instance = new Answers();

    private Answers() {
    }

    public static Answers getInstance() {
        return instance;
    }

    public void logCustom(CustomEvent event) {
        Log.i("Answers", event.toString());
    }

    public void logPurchase(PurchaseEvent event) {
        Log.i("Answers", event.toString());
    }

    public void logShare(ShareEvent event) {
        Log.i("Answers", event.toString());
    }
}
