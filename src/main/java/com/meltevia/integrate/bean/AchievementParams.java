/*
 * Holds achievement data read from a JSON string. All five values are kept as strings, so score,
 * step and finish percent are neither checked nor converted to numbers here.
 */
package com.meltevia.integrate.bean;

import com.renlara.sdk.common.util.JsonUtils;

/**
 * 成就系统参数。Unity parses it with Gson, so the field names are the JSON keys.
 */
public class AchievementParams {

    /**
     * These fields are filled only by parse because the class has no setters; a key missing from
     * the JSON leaves its getter returning null.
     */
    private String type;
    private String achievementId;
    private String achievementScore;
    private String achievementStep;
    private String achievementFinishPercent;

    public String getType() {
        return type;
    }

    public String getAchievementId() {
        return achievementId;
    }

    public String getAchievementScore() {
        return achievementScore;
    }

    public String getAchievementStep() {
        return achievementStep;
    }

    public String getAchievementFinishPercent() {
        return achievementFinishPercent;
    }

    /**
     * Returns null on malformed JSON; a missing key stays null.
     */
    public static AchievementParams parse(String json) {
        return JsonUtils.fromJson(json, AchievementParams.class);
    }

    @Override
    public String toString() {
        // Builds a slash-separated dump for logging, in which a null field prints as the word
        // null.
        return "type:" + type
                + "/achievementId:" + achievementId
                + "/achievementScore:" + achievementScore
                + "/achievementStep:" + achievementStep
                + "/achievementFinishPercent:" + achievementFinishPercent;
    }
}
