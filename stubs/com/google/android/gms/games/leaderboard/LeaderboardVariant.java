// Stand-in for the Google Play Games leaderboard variant constants the app asks for.
package com.google.android.gms.games.leaderboard;

public interface LeaderboardVariant {

    int TIME_SPAN_ALL_TIME = 2;

    int COLLECTION_PUBLIC = 0;
}
