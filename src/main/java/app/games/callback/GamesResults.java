package app.games.callback;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BaseImplementation;
import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.games.leaderboard.Leaderboards;

/**
 * Callback base that delivers into a result holder, and the player-score result made from a
 * DataHolder.
 */
public final class GamesResults {

    /**
     * Callbacks that hand their results to resultHolder.
     */
    public static abstract class HolderCallbacks<T> extends GamesCallbackStub {
        public final BaseImplementation.ResultHolder<T> resultHolder;

        /**
         * The holder is kept as given and is not checked for null.
         */
        public HolderCallbacks(BaseImplementation.ResultHolder<T> holder) {
            resultHolder = holder;
        }
    }

    /**
     * Player-score result: the status comes from the holder's status code, the score from its
     * first row.
     */
    public static final class PlayerScoreResult implements Leaderboards.LoadPlayerScoreResult {
        private final DataHolder holder;
        private final Status status;

        public PlayerScoreResult(DataHolder holder) {
            this.holder = holder;
            // Read once here, so every getStatus call returns the same Status object.
            status = new Status(holder.getStatusCode());
        }

        @Override
        public Status getStatus() {
            return status;
        }

        /**
         * Null when the holder has no rows; otherwise the raw score is read from the first row.
         */
        @Override
        public LeaderboardScore getScore() {
            // An empty holder gives no score rather than an error.
            if (holder.getCount() == 0) {
                return null;
            }
            return new LeaderboardScore() {
                @Override
                public long getRawScore() {
                    // Read from the holder on each call, not when getScore returns;
                    // getWindowIndex(0) finds the window that holds row 0.
                    return holder.getLong("raw_score", 0, holder.getWindowIndex(0));
                }
            };
        }
    }
}
