package com.renlara.sdk.overseas.achievement;

import android.app.Activity;

import com.renlara.sdk.overseas.callback.AchievementCallback;
import com.renlara.sdk.overseas.entity.AchievementEntity;

/**
 * Entry point for Play Games achievements and leaderboards. The entity's type field selects the
 * action.
 */
public interface AchievementManager {
    
    /**
     * Open achievement system
     *
     * @param achievementEntity achievement info
     * @param callback          callback
     */
    void openAchievementSystem(Activity activity, AchievementEntity achievementEntity, AchievementCallback callback);

}
