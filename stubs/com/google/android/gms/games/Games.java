// Stand-in for the Google Play Games entry point: hands out the in-memory clients of this
// stand-in, whatever account they are asked for.
package com.google.android.gms.games;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public final class Games {

    private Games() {
    }

    public static GamesClient getGamesClient(Context context, GoogleSignInAccount account) {
        return new GamesClient();
    }

    public static AchievementsClient getAchievementsClient(Context context, GoogleSignInAccount account) {
        return new AchievementsClient();
    }

    public static LeaderboardsClient getLeaderboardsClient(Context context, GoogleSignInAccount account) {
        return new LeaderboardsClient();
    }
}
