// Stand-in for the Google Play Games status codes: names the codes that
// app.games.callback.PendingResultTasks translates (the common codes and the games codes it
// rewrites).
package com.google.android.gms.games;

public final class GamesStatusCodes {

    private GamesStatusCodes() {
    }

    public static String getStatusString(int statusCode) {
        switch (statusCode) {
            case 0:
                return "STATUS_OK";
            case 1:
                return "STATUS_INTERNAL_ERROR";
            case 2:
                return "STATUS_CLIENT_RECONNECT_REQUIRED";
            case 3:
                return "STATUS_NETWORK_ERROR_STALE_DATA";
            case 4:
                return "STATUS_NETWORK_ERROR_NO_DATA";
            case 5:
                return "STATUS_NETWORK_ERROR_OPERATION_DEFERRED";
            case 6:
                return "STATUS_NETWORK_ERROR_OPERATION_FAILED";
            case 7:
                return "STATUS_LICENSE_CHECK_FAILED";
            case 8:
                return "STATUS_APP_MISCONFIGURED";
            case 9200:
            case 9202:
            case 10000:
            case 10001:
            case 10002:
                return "STATUS_GAMES_ERROR_" + statusCode;
            // Codes not listed above end up here; the library's class names many more codes than
            // this stub does.
            default:
                return "unknown status code: " + statusCode;
        }
    }
}
