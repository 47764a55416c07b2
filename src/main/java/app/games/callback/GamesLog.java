package app.games.callback;

import com.google.android.gms.common.internal.GmsLogger;

/**
 * Shared logger under the "Games" tag, with an optional prefix added to every message.
 */
public final class GamesLog {
    public static final GmsLogger LOGGER = new GmsLogger("Games", null);

    public static void warn(String tag, String message) {
        // GmsLogger.w checks canLog(5) first: level 5 is Log.WARN, so the message is built and
        // written only when warnings are enabled. It adds the logger's prefix; a null prefix means
        // the message is logged unchanged.
        LOGGER.w(tag, message);
    }
}
