// Stand-in for the Google Play Games leaderboards API: only the player-score result type.
package com.google.android.gms.games.leaderboard;

import com.google.android.gms.common.api.Result;

public interface Leaderboards {

    interface LoadPlayerScoreResult extends Result {

        LeaderboardScore getScore();
    }
}
