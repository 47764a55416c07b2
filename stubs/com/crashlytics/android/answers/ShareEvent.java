// Stand-in for the Crashlytics Answers share event.
package com.crashlytics.android.answers;

public class ShareEvent {

    @Override
    public String toString() {
        return "ShareEvent";
    }
}
