// Stand-in for the Google Play Games leaderboard score: the raw score only.
package com.google.android.gms.games.leaderboard;

public interface LeaderboardScore {

    long getRawScore();
}
