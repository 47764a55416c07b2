// Stand-in for the Google Play Games achievements client: unlocked achievement ids are kept in
// memory for the life of the process; the achievements screen is a plain Intent.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class AchievementsClient {

    private static final Set<String> unlocked = ConcurrentHashMap.newKeySet();

    AchievementsClient() {
    }

    public void unlock(String id) {
        unlocked.add(id);
    }

    public Task<Intent> getAchievementsIntent() {
        return Tasks.forResult(new Intent("com.google.android.gms.games.VIEW_ACHIEVEMENTS"));
    }
}
