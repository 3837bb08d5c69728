// Stand-in for Play Games Services v2 PlayGames: the clients, a sign-in state only a test sets, and a record of what was sent.
package com.google.android.gms.games;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class PlayGames {
    static volatile boolean signedIn;
    static final List<String> SENT = new CopyOnWriteArrayList<>();

    private PlayGames() {
    }

    public static GamesSignInClient getGamesSignInClient(Activity activity) {
        return new GamesSignInClient();
    }

    public static AchievementsClient getAchievementsClient(Activity activity) {
        return new AchievementsClient();
    }

    public static LeaderboardsClient getLeaderboardsClient(Activity activity) {
        return new LeaderboardsClient();
    }

    /** Test hook: whether a player is signed in (nobody is, until a test says so). */
    public static void testSetSignedIn(boolean value) {
        signedIn = value;
    }

    /** Test hook: what was sent, e.g. "unlock:ach1", "increment:ach1:3", "submitScore:lb1:100". */
    public static List<String> testSent() {
        return new ArrayList<>(SENT);
    }
}
