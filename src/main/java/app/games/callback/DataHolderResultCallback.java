/*
 * Completes a pending request when data arrives: the incoming data holder is wrapped in the
 * player-score result type and handed to the result holder given at construction.
 */
package app.games.callback;

import com.google.android.gms.common.api.internal.BaseImplementation;
import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.games.leaderboard.Leaderboards;

public final class DataHolderResultCallback extends GamesResults.HolderCallbacks<Leaderboards.LoadPlayerScoreResult> {
    public DataHolderResultCallback(BaseImplementation.ResultHolder resultHolder) {
        super(resultHolder);
    }

    @Override
    public final void onDataChanged(DataHolder holder) {
        GamesResults.PlayerScoreResult result = new GamesResults.PlayerScoreResult(holder);
        resultHolder.setResult(result);
    }
}
