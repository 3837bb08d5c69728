/*
 * Opens the Google Play in-app review flow and reports to an OpenEvaluationCallback: 0 after the
 * flow is launched and -1 when the review request fails. The callback is read from CallBackManager
 * once, when the singleton is built, so later changes there are not seen by this instance.
 */
package com.renlara.sdk.overseas.social.helper;

import android.app.Activity;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.renlara.sdk.common.callback.Result;
import com.renlara.sdk.overseas.callback.OpenEvaluationCallback;
import com.renlara.sdk.overseas.manager.CallBackManager;

import java.util.Objects;

public class GoogleSocialHelper {

    private static GoogleSocialHelper instance;

    private OpenEvaluationCallback openEvaluationCallback;

    private GoogleSocialHelper() {
        openEvaluationCallback = CallBackManager.INSTANCE.getOpenEvaluationCallback();
    }

    public static GoogleSocialHelper getInstance() {
        if (instance == null) {
            instance = new GoogleSocialHelper();
        }
        return instance;
    }

    /**
     * 打开评分
     */
    public void openEvaluation(Activity activity) {
        ReviewManager reviewManager = ReviewManagerFactory.create(activity);
        Task<ReviewInfo> request = reviewManager.requestReviewFlow();
        request.addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                // We can get the ReviewInfo object
                ReviewInfo resultInfo = task.getResult();
                Task<Void> flow = reviewManager.launchReviewFlow(activity, resultInfo);
                // The launch task's outcome is ignored; completion of any kind reports 0.
                flow.addOnCompleteListener(task1 -> openEvaluationCallback.onComplete(new Result<>(0)));
            } else {
                openEvaluationCallback.onComplete(new Result<>(-1));
                // requireNonNull throws if the failed task carries no exception.
                Objects.requireNonNull(task.getException()).printStackTrace();
            }
        });
    }

}
