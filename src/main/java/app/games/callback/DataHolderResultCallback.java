package app.games.callback;

import app.games.callback.u;

import com.google.android.gms.common.api.internal.BaseImplementation;
import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.games.leaderboard.Leaderboards;

/**
 * Wraps each changed DataHolder in a result object and hands it to the inherited result sink.
 */
public final class DataHolderResultCallback extends u.b_2<Leaderboards.LoadPlayerScoreResult> {
    public DataHolderResultCallback(BaseImplementation.ResultHolder apiClient) {
        super(apiClient);
    }

    @Override
    public final void onDataChanged(DataHolder holder) {
        // The holder goes into the result as is; whoever consumes the result owns it from here on.
        u.a_2 result = new u.a_2(holder);
        c.setResult(result);
    }
}
