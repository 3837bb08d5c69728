// Stand-in for Play Games Services v2 GamesSignInClient: answers the sign-in state a test set (default: not signed in, i.e. the user cancels).
package com.google.android.gms.games;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public class GamesSignInClient {
    GamesSignInClient() {
    }

    public Task<AuthenticationResult> isAuthenticated() {
        return answer();
    }

    public Task<AuthenticationResult> signIn() {
        return answer();
    }

    private Task<AuthenticationResult> answer() {
        TaskCompletionSource<AuthenticationResult> source = new TaskCompletionSource<>();
        source.setResult(new AuthenticationResult(PlayGames.signedIn));
        return source.getTask();
    }
}
