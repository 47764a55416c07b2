// Stand-in for the Google Play Games leaderboards client: the player's score on each
// leaderboard is kept in memory for the life of the process (the best one submitted, as a
// leaderboard keeps); the leaderboards screen is a plain Intent.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class LeaderboardsClient {

    private static final Map<String, Long> scores = new ConcurrentHashMap<>();

    LeaderboardsClient() {
    }

    public void submitScore(String leaderboardId, long score) {
        // Always keeps the higher score, even where a leaderboard ranks lower scores first.
        scores.merge(leaderboardId, score, Math::max);
    }

    /**
     * The data is null when nothing was submitted to the leaderboard. One score is kept per
     * leaderboard, whatever the time span and collection asked for.
     */
    public Task<AnnotatedData<LeaderboardScore>> loadCurrentPlayerLeaderboardScore(
            String leaderboardId, int timeSpan, int collection) {
        Long rawScore = scores.get(leaderboardId);
        LeaderboardScore score = rawScore == null ? null : () -> rawScore;
        return Tasks.forResult(new AnnotatedData<>(score, false));
    }

    public Task<Intent> getAllLeaderboardsIntent() {
        return Tasks.forResult(new Intent("com.google.android.gms.games.VIEW_LEADERBOARDS"));
    }
}
