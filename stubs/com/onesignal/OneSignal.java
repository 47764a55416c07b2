// Stand-in for the OneSignal 3 SDK: there is no push service here, so starting it only notes
// the settings in the log, and Log() writes to the Android log.
package com.onesignal;

import android.content.Context;
import android.util.Log;

public final class OneSignal {

    private static final String TAG = "OneSignal";

    public enum OSInFocusDisplayOption {
        None,
        InAppAlert,
        Notification
    }

    public enum LOG_LEVEL {
        NONE,
        FATAL,
        ERROR,
        WARN,
        INFO,
        DEBUG,
        VERBOSE
    }

    private OneSignal() {
    }

    /**
     * The context is ignored here, while the SDK's builder keeps it for init().
     */
    public static Builder startInit(Context context) {
        return new Builder();
    }

    /**
     * Every level but NONE reaches the Android log here, with FATAL logged as an error; the SDK
     * logs only up to the level set with setLogLevel.
     */
    public static void Log(LOG_LEVEL level, String message, Throwable throwable) {
        switch (level) {
            case NONE:
                break;
            case FATAL:
            case ERROR:
                Log.e(TAG, message, throwable);
                break;
            case WARN:
                Log.w(TAG, message, throwable);
                break;
            case INFO:
                Log.i(TAG, message, throwable);
                break;
            case DEBUG:
                Log.d(TAG, message, throwable);
                break;
            case VERBOSE:
                Log.v(TAG, message, throwable);
                break;
        }
    }

    public static final class Builder {

        private OSInFocusDisplayOption displayOption = OSInFocusDisplayOption.InAppAlert;
        private boolean unsubscribeWhenNotificationsAreDisabled;

        private Builder() {
        }

        public Builder inFocusDisplaying(OSInFocusDisplayOption displayOption) {
            this.displayOption = displayOption;
            return this;
        }

        public Builder unsubscribeWhenNotificationsAreDisabled(boolean set) {
            this.unsubscribeWhenNotificationsAreDisabled = set;
            return this;
        }

        public void init() {
            Log.i(TAG, "started without a push service: inFocusDisplaying=" + displayOption
                    + ", unsubscribeWhenNotificationsAreDisabled=" + unsubscribeWhenNotificationsAreDisabled);
        }
    }
}
