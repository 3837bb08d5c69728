/*
 * Runs Google Play Games achievement and leaderboard actions chosen by the type string in an
 * AchievementEntity. A request is first checked for a null entity; then the Play Games sign-in
 * state is queried, and if the player is not authenticated an interactive sign-in is tried. Only
 * after one of these succeeds does the type select unlock, increment, show achievements, submit
 * score or show leaderboards. The two screens are started with startActivityForResult, so their
 * results come back through the activity's onActivityResult. The callback hears only parameter
 * errors, sign-in failure and a failure to load the achievements screen; a successful action
 * reports nothing.
 */
package com.renlara.sdk.overseas.achievement.impl;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.google.android.gms.games.GamesSignInClient;
import com.google.android.gms.games.PlayGames;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.renlara.sdk.common.callback.InnerCallback;
import com.renlara.sdk.common.callback.Result;
import com.renlara.sdk.common.util.LogUtils;
import com.renlara.sdk.overseas.achievement.AchievementManager;
import com.renlara.sdk.overseas.achievement.constant.AchievementResult;
import com.renlara.sdk.overseas.callback.AchievementCallback;
import com.renlara.sdk.overseas.entity.AchievementEntity;

public class AchievementManagerImpl implements AchievementManager {

    /**
     * Type codes compared with AchievementEntity.type in the switch below; any other value is
     * ignored.
     */
    private static final String TYPE_SHOW = "1";
    private static final String TYPE_COMMIT = "2";
    private static final String TYPE_COMMIT_CONTINUITY = "3";
    private static final String TYPE_SHOW_LEADERBOARD = "4";
    private static final String TYPE_SUBMIT_SCORE = "5";
    /**
     * Request codes for startActivityForResult, which let the activity tell the achievements
     * screen's result from the leaderboard screen's.
     */
    private static final int RC_ACHIEVEMENT_UI = 9003;
    private static final int RC_LEADERBOARD_UI = 9004;

    @Override
    public void openAchievementSystem(Activity activity, AchievementEntity achievementEntity, AchievementCallback callback) {
        // A null entity fails at once with ILLEGAL_PARAM, before any Play Games call.
        if (achievementEntity == null) {
            dispatchResult(callback, AchievementResult.ILLEGAL_PARAM,
                    "openAchievementSystem param is null");
            return;
        }
        // The action runs inside the task completion listener, so it may happen after this method
        // has returned.
        isAuthenticated(activity, new InnerCallback<Void>() {
            @Override
            public void onSucceed(Void data) {
                openAchievementSystemInternal(activity, achievementEntity, callback);
            }

            @Override
            public void onFailed(int code, String message) {
                // The NEED_LOGIN code and message from isAuthenticated are dropped here; only a
                // failed sign-in reaches the caller, with LOGIN_FAILED.
                login(activity, new InnerCallback<Void>() {
                    @Override
                    public void onSucceed(Void data) {
                        openAchievementSystemInternal(activity, achievementEntity, callback);
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        dispatchResult(callback, code, message);
                    }
                });
            }
        });
    }
    
    /**
     * A null callback is allowed; the result is then discarded.
     */
    private void dispatchResult(AchievementCallback callback, int code, String message) {
        if (callback == null) {
            return;
        }
        callback.onComplete(new Result<>(code, message));
    }
    
    private void openAchievementSystemInternal(Activity activity, AchievementEntity achievementEntity, AchievementCallback callback) {
        // Each action is reached only after authentication succeeds. An unknown or
        // null type does nothing and reports no result.
        if (achievementEntity.type == null) {
            return;
        }
        // A string switch matches with equals, so "1" selects TYPE_SHOW while " 1" or "01" falls
        // to default.
        switch (achievementEntity.type) {
            case TYPE_COMMIT:
                commit(activity, achievementEntity, callback);
                break;
            case TYPE_COMMIT_CONTINUITY:
                commitContinuity(activity, achievementEntity, callback);
                break;
            case TYPE_SHOW:
                show(activity, callback);
                break;
            case TYPE_SUBMIT_SCORE:
                submitScore(activity, achievementEntity, callback);
                break;
            case TYPE_SHOW_LEADERBOARD:
                // Takes no callback, so neither success nor failure of the leaderboard screen is
                // reported.
                showLeaderBoard(activity);
                break;
            default:
        }
    }
    
    private void submitScore(Activity activity, AchievementEntity achievementEntity, AchievementCallback callback) {
        // A missing id or score returns silently, with no ILLEGAL_PARAM as commit would give.
        if (TextUtils.isEmpty(achievementEntity.achievementId)) {
            return;
        }
        if (TextUtils.isEmpty(achievementEntity.achievementScore)) {
            return;
        }
        // An unparsable score such as "12a" becomes 0 through parseLong and is still submitted.
        long score = parseLong(achievementEntity.achievementScore);
        PlayGames.getLeaderboardsClient(activity)
                .submitScore(achievementEntity.achievementId, score);
    }
    
    private void showLeaderBoard(Activity activity) {
        PlayGames.getLeaderboardsClient(activity).getAllLeaderboardsIntent()
                .addOnSuccessListener(new OnSuccessListener<Intent>() {
                    @Override
                    public void onSuccess(Intent intent) {
                        // Started only on success; with no failure listener, a failed intent
                        // request leaves the screen closed and the caller without a result.
                        activity.startActivityForResult(intent, RC_LEADERBOARD_UI);
                    }
                });
    }

    private void commitContinuity(Activity activity, AchievementEntity achievementEntity, AchievementCallback callback) {
        String step = achievementEntity.achievementStep;
        // Only the step is validated here; for example, step "5" increments the achievement by 5.
        if (TextUtils.isEmpty(step)) {
            dispatchResult(callback, AchievementResult.ILLEGAL_PARAM, "step cannot be null");
            return;
        }
        PlayGames.getAchievementsClient(activity)
                .increment(achievementEntity.achievementId, parseInt(step));
    }
    
    private int parseInt(String value) {
        // Returned when parsing fails, for example on "abc", "1.5" or null, because
        // Integer.parseInt throws NumberFormatException for each.
        int intValue = -1000;
        try {
            intValue = Integer.parseInt(value);
        } catch (Throwable e) {
            //ignore
        }
        return intValue;
    }
    
    private long parseLong(String score) {
        // Falls back to 0 when the text is not a valid long, including numbers outside the long
        // range.
        long value = 0L;
        try {
            value = Long.parseLong(score);
        } catch (Throwable e) {
            //ignore
        }
        return value;
    }
    
    private void commit(Activity activity, AchievementEntity achievementEntity, AchievementCallback callback) {
        String finishPercent = achievementEntity.achievementFinishPercent;
        // Checks run in this order: finishPercent present, id present, then finishPercent at least
        // 100.
        if (TextUtils.isEmpty(finishPercent)) {
            dispatchResult(callback, AchievementResult.ILLEGAL_PARAM, "finishPercent cannot be null");
            return;
        }
        if (TextUtils.isEmpty(achievementEntity.achievementId)) {
            dispatchResult(callback, AchievementResult.ILLEGAL_PARAM, "achievementId cannot be null");
            return;
        }
        // For example, "100" or "150" unlocks, "99" is rejected, and "abc" parses to -1000 and is
        // rejected too.
        if (parseInt(finishPercent) < 100) {
            dispatchResult(callback, AchievementResult.ILLEGAL_PARAM, "finishPercent value should " +
                    "equals 100 when you commit");
            return;
        }
        PlayGames.getAchievementsClient(activity)
                .unlock(achievementEntity.achievementId);
    }
    
    private void show(Activity activity, AchievementCallback callback) {
        PlayGames.getAchievementsClient(activity)
                .getAchievementsIntent()
                .addOnSuccessListener(new OnSuccessListener<Intent>() {
                    @Override
                    public void onSuccess(Intent intent) {
                        // The screen opens only once the intent arrives; its result returns to the
                        // activity under RC_ACHIEVEMENT_UI.
                        activity.startActivityForResult(intent, RC_ACHIEVEMENT_UI);
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        e.printStackTrace();
                        LogUtils.e("show Achievement fail, " + e.getMessage());
                        // The only branch that reports a Play Games failure to the caller, using
                        // ERROR and the exception message.
                        dispatchResult(callback, AchievementResult.ERROR, e.getMessage());
                    }
                });
    }
    
    /**
     * Public, and used here as the first step of openAchievementSystem; it reports through
     * InnerCallback rather than a return value.
     */
    public void isAuthenticated(Activity activity, InnerCallback<Void> callback) {
        GamesSignInClient gamesSignInClient = PlayGames.getGamesSignInClient(activity);
        gamesSignInClient.isAuthenticated().addOnCompleteListener(isAuthenticatedTask -> {
            boolean isAuthenticated;
            // isSuccessful is tested first because getResult throws on a failed task; && stops
            // before that call.
            isAuthenticated = isAuthenticatedTask.isSuccessful() &&
                    isAuthenticatedTask.getResult().isAuthenticated();
            if (isAuthenticated) {
                callback.onSucceed(null);
                LogUtils.d("Achievement is Authenticated");
            } else {
                LogUtils.d("Achievement is not Authenticated, need login");
                callback.onFailed(AchievementResult.NEED_LOGIN, "need login");
            }
        });
    }
    
    public void login(Activity activity, InnerCallback<Void> callback) {
        GamesSignInClient gamesSignInClient = PlayGames.getGamesSignInClient(activity);
        gamesSignInClient.signIn().addOnCompleteListener(task -> {
            // The null check guards the isAuthenticated call on the result; a successful task that
            // is not authenticated still counts as a failure.
            if (task.isSuccessful() && task.getResult() != null &&
                    task.getResult().isAuthenticated()) {
                LogUtils.d("Achievement login succeed");
                callback.onSucceed(null);
            } else {
                LogUtils.e("Achievement login failed, " + task.getException());
                // String concatenation turns a missing exception into the text "null" rather than
                // an empty message.
                callback.onFailed(AchievementResult.LOGIN_FAILED, "" + task.getException());
            }
        });
    }
    
}
