/*
 * Holds one achievement record as public string fields, plus a map of extra values that is created
 * only when first needed. The String constructor parses a JSON object and copies the five known
 * keys into the fields. Every other key goes into the extra map through put, so get can read it
 * back later. toString joins the fields and then each extra entry.
 */
package com.renlara.sdk.overseas.entity;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * 成就
 */
public class AchievementEntity{

    /**
     * 当前记录类型
     */
    public String type;
    /**
     * 成就ID
     */
    public String achievementId;
    /**
     * 成就分数
     */
    public String achievementScore;
    /**
     * 成就逐步计数
     */
    public String achievementStep;
    /**
     * 成就完成百分比
     */
    public String achievementFinishPercent;

    /**
     * 扩展参数
     */
    private Map<String,Object> extraParamsMap;

    public AchievementEntity() {
    }

    /**
     * If parsing throws, the exception is printed and swallowed, so the caller still gets an
     * object and no exception reaches it.
     */
    public AchievementEntity(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            AchievementEntity param = this;

            // optString gives an empty string for a missing key, so absent basic fields read as ""
            // rather than null after this constructor.
            param.type = jsonObject.optString("type");
            param.achievementId = jsonObject.optString("achievementId");
            param.achievementScore = jsonObject.optString("achievementScore");
            param.achievementStep = jsonObject.optString("achievementStep");
             param.achievementFinishPercent = jsonObject.optString("achievementFinishPercent");

             // 非基础字段放入扩展参数
             String [] strArray=new String[]{"type","achievementId","achievementScore","achievementStep","achievementFinishPercent"};
             Iterator<String> keys = jsonObject.keys();
              while (keys.hasNext()){
                 String key = keys.next();
                  if(!Arrays.asList(strArray).contains(key)){
                      Object value=jsonObject.get(key);
                      param.put(key,value);
                  }
              }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public String toString() {
        return "type:" + type
                + "/achievementId" + achievementId
                + "/achievementScore" + achievementScore
                + "/achievementStep" + achievementStep
                + "/achievementFinishPercent" + achievementFinishPercent
                + toMapString();
    }

    public void put(String key, Object value) {
        // The map is created on the first put only, so an entity without extra keys keeps it null.
        if(this.extraParamsMap==null){
            this.extraParamsMap =new HashMap<>();
        }
        this.extraParamsMap.put(key, value);
    }

    /**
     * Returns null both when nothing was ever stored and when the key is absent.
     */
    public Object get(String key) {
        if (this.extraParamsMap == null) {
            return null;
        }
        return this.extraParamsMap.get(key);
    }

    private String toMapString(){
        // With no extras the suffix is empty. Otherwise each entry becomes key==value followed by
        // a newline, in HashMap iteration order.
        if (this.extraParamsMap == null) return "";

        StringBuilder stringBuilder = new StringBuilder();
        Iterator<? extends Map.Entry<String, ?>> it = extraParamsMap.entrySet().iterator();

        while (it.hasNext()) {
            Map.Entry<String, ?> entry = it.next();
            String key = entry.getKey();
            Object value = entry.getValue();
            stringBuilder.append(key + "==" + value+ "\n");

        }

        return stringBuilder.toString();
    }

}
