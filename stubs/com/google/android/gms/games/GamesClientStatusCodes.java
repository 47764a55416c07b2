// Stand-in for the Google Play Games client status codes: names the codes that
// app.games.callback.PendingResultTasks translates failures into.
package com.google.android.gms.games;

public final class GamesClientStatusCodes {

    private GamesClientStatusCodes() {
    }

    public static String getStatusCodeString(int statusCode) {
        switch (statusCode) {
            case 26650:
            case 26652:
            case 26700:
            case 26701:
            case 26702:
                return "GAMES_CLIENT_ERROR_" + statusCode;
            default:
                return "unknown status code: " + statusCode;
        }
    }
}
