package app.games.callback;

import android.util.Log;

/**
 * Shared logger under the "Games" tag, with an optional prefix added to every message.
 */
public final class GamesLog {
    public static final c.d.b.b.d.o.k_2 LOGGER = new c.d.b.b.d.o.k_2("Games", null);

    static {
        Boolean.valueOf(false);
    }

    public static void warn(String tag, String message) {
        c.d.b.b.d.o.k_2 logger = GamesLog.LOGGER;
        // Level 5 is Log.WARN, so the message is built and written only when warnings are enabled.
        if (logger.a(5)) {
            String prefix = logger.b_4;
            // A null prefix means the message is logged unchanged.
            Log.w(tag, prefix != null ? prefix.concat(message) : message);
        }
    }
}
