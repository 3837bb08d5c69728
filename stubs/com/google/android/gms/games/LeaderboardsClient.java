// Stand-in for Play Games Services v2 LeaderboardsClient: records scores; the leaderboards screen is a plain Intent.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public class LeaderboardsClient {
    public static final String ACTION_SHOW_LEADERBOARDS = "com.google.android.gms.games.SHOW_LEADERBOARDS";

    LeaderboardsClient() {
    }

    public void submitScore(String leaderboardId, long score) {
        PlayGames.SENT.add("submitScore:" + leaderboardId + ":" + score);
    }

    public Task<Intent> getAllLeaderboardsIntent() {
        TaskCompletionSource<Intent> source = new TaskCompletionSource<>();
        source.setResult(new Intent(ACTION_SHOW_LEADERBOARDS));
        return source.getTask();
    }
}
