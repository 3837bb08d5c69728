// Stand-in for Play In-App Review ReviewManager: requests succeed unless a test made them fail; a launched flow is recorded and ends only when a test closes it.
package com.google.android.play.core.review;

import android.app.Activity;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.ArrayList;
import java.util.List;

public class ReviewManager {
    private static final List<TaskCompletionSource<Void>> OPEN_FLOWS = new ArrayList<>();
    private static int launched;
    private static Exception requestError;

    ReviewManager() {
    }

    public Task<ReviewInfo> requestReviewFlow() {
        TaskCompletionSource<ReviewInfo> source = new TaskCompletionSource<>();
        synchronized (OPEN_FLOWS) {
            if (requestError != null) {
                source.setException(requestError);
            } else {
                source.setResult(new ReviewInfo());
            }
        }
        return source.getTask();
    }

    public Task<Void> launchReviewFlow(Activity activity, ReviewInfo info) {
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        synchronized (OPEN_FLOWS) {
            launched++;
            OPEN_FLOWS.add(source);
        }
        return source.getTask();
    }

    /** Test hook: later review requests fail with this exception (null: they succeed again). */
    public static void testFailRequests(Exception error) {
        synchronized (OPEN_FLOWS) {
            requestError = error;
        }
    }

    /** Test hook: how many review flows were launched. */
    public static int testLaunchedFlows() {
        synchronized (OPEN_FLOWS) {
            return launched;
        }
    }

    /** Test hook: the user leaves every open review flow (their tasks complete). */
    public static void testCloseReviewFlows() {
        List<TaskCompletionSource<Void>> open;
        synchronized (OPEN_FLOWS) {
            open = new ArrayList<>(OPEN_FLOWS);
            OPEN_FLOWS.clear();
        }
        for (TaskCompletionSource<Void> source : open) {
            source.setResult(null);
        }
    }
}
