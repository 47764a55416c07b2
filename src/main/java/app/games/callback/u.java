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
public final class u {

    /**
     * Callbacks that hand their results to the holder c.
     */
    public static abstract class b_2<T> extends GamesCallbackStub {
        public final BaseImplementation.ResultHolder<T> c;

        public b_2(BaseImplementation.ResultHolder<T> holder) {
            c = holder;
        }
    }

    /**
     * Player-score result: the status comes from the holder's status code, the score from its
     * first row.
     */
    public static final class a_2 implements Leaderboards.LoadPlayerScoreResult {
        private final DataHolder holder;
        private final Status status;

        public a_2(DataHolder holder) {
            this.holder = holder;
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
            if (holder.getCount() == 0) {
                return null;
            }
            return new LeaderboardScore() {
                @Override
                public long getRawScore() {
                    return holder.getLong("raw_score", 0, holder.getWindowIndex(0));
                }
            };
        }
    }
}
