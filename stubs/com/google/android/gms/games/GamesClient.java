// Stand-in for the Google Play Games client: no game popups are ever shown here, so setting
// where they would go succeeds at once.
package com.google.android.gms.games;

import android.view.View;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GamesClient {

    GamesClient() {
    }

    public Task<Void> setGravityForPopups(int gravity) {
        return Tasks.forResult(null);
    }

    public Task<Void> setViewForPopups(View gamesContentView) {
        return Tasks.forResult(null);
    }
}
