package com.meltevia.integrate.bean;

import org.json.JSONObject;

/**
 * 成就系统参数。Unity parses it with Gson, so the field names are the JSON keys.
 */
public class AchievementParams {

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
        try {
            JSONObject jsonObject = new JSONObject(json);
            AchievementParams params = new AchievementParams();
            params.type = optString(jsonObject, "type");
            params.achievementId = optString(jsonObject, "achievementId");
            params.achievementScore = optString(jsonObject, "achievementScore");
            params.achievementStep = optString(jsonObject, "achievementStep");
            params.achievementFinishPercent = optString(jsonObject, "achievementFinishPercent");
            return params;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String optString(JSONObject jsonObject, String key) {
        return jsonObject.has(key) ? jsonObject.optString(key) : null;
    }

    @Override
    public String toString() {
        return "type:" + type
                + "/achievementId:" + achievementId
                + "/achievementScore:" + achievementScore
                + "/achievementStep:" + achievementStep
                + "/achievementFinishPercent:" + achievementFinishPercent;
    }
}
