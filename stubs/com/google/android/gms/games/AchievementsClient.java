// Stand-in for Play Games Services v2 AchievementsClient: records unlocks/increments; the achievements screen is a plain Intent.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public class AchievementsClient {
    public static final String ACTION_SHOW_ACHIEVEMENTS = "com.google.android.gms.games.SHOW_ACHIEVEMENTS";

    AchievementsClient() {
    }

    public void unlock(String id) {
        PlayGames.SENT.add("unlock:" + id);
    }

    public void increment(String id, int steps) {
        PlayGames.SENT.add("increment:" + id + ":" + steps);
    }

    /**
     * Succeeds even when nobody is signed in, where Play Games fails this Task until a player
     * signs in.
     */
    public Task<Intent> getAchievementsIntent() {
        TaskCompletionSource<Intent> source = new TaskCompletionSource<>();
        source.setResult(new Intent(ACTION_SHOW_ACHIEVEMENTS));
        return source.getTask();
    }
}
