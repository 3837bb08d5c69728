/*
 * Turns a game's submitted data code into a Road7SDKPlatform call. gameEvent builds a
 * RoleInfoEntity from the submitted role params, or for code 1065 only from the loading field of
 * the exInfo JSON. It then either maps the code to a numbered role-data event for submitRoleData,
 * or passes the params' exInfo string to one of the two private tracking methods, which turn JSON
 * into a Bundle for trackByAd. Codes missing from the switch are dropped with no call.
 */
package com.renlara.internal.helper;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.meltevia.integrate.bean.SubmitExtraDataParams;
import com.renlara.sdk.common.util.LogUtils;
import com.renlara.sdk.overseas.Road7SDKPlatform;
import com.renlara.sdk.overseas.event.entity.RoleInfoEntity;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class GameEventHelper {

    private static GameEventHelper instance;

    public static GameEventHelper getInstance() {
        if (instance == null) {
            instance = new GameEventHelper();
        }

        return instance;
    }

    /**
     * Returns with no event when activity is null or role params are missing; the role-params
     * check runs for every code, including 1065, which never reads them.
     */
    public void gameEvent(Activity activity, SubmitExtraDataParams submitExtraDataParams, String exInfo) {
        int gameCode = submitExtraDataParams.getCode();
        // -1 marks codes with no role-data event or codes already handled by a tracking method, so
        // the final check skips submitRoleData for them.
        int event = -1;
        if (activity == null) {
            return;
        }
        if (submitExtraDataParams.getRoleParams() == null) {
            LogUtils.e("game event failed ,  role params is null " + submitExtraDataParams);
            return;
        }
        RoleInfoEntity roleInfo = new RoleInfoEntity();
        // For 1065 only loading is set and the other role fields keep their defaults; a null or
        // malformed exInfo argument, or one without loading, is caught and printed, and event 9 is
        // still submitted.
        if (gameCode != 1065) {
            roleInfo.gameZoneId = submitExtraDataParams.getRoleParams().getServerId();
            roleInfo.roleId = submitExtraDataParams.getRoleParams().getRoleId();
            roleInfo.roleName = submitExtraDataParams.getRoleParams().getRoleName();
            // A null or non-numeric level such as "12a" becomes -10000 through parseInteger.
            roleInfo.level = parseInteger(submitExtraDataParams.getRoleParams().getRoleLevel());
            roleInfo.vipLevel = submitExtraDataParams.getRoleParams().getVipLevel();
        } else {
            try {
                JSONObject extjson = new JSONObject(exInfo);
                roleInfo.loading = extjson.getString("loading");
            } catch (JSONException | NullPointerException e) {
                e.printStackTrace();
            }
        }
        switch (gameCode) {
            case 1040:
                event = 0;
                break;
            case 1024:
                event = 1;
                break;
            case 1042:
                event = 2;
                break;
            case 1061:
                event = 7;
                break;
            // Codes 9999, 1070 and 1080 leave event at -1, so they report only through trackByAd
            // and read the params' own exInfo rather than the exInfo argument.
            case 9999:
                customEvent(roleInfo, submitExtraDataParams.getExInfo());
                break;
            case 1070:
                gameEventCustomPayEvent(roleInfo, submitExtraDataParams.getExInfo());
                break;
            case 1080:
                gameEventCustomPayEvent(roleInfo, submitExtraDataParams.getExInfo());
                break;
            case 1065:
                event = 9;
                break;
        }
        if (event == -1) {
            return;
        }
        Road7SDKPlatform.submitRoleData(event, roleInfo);
    }

    /**
     * 自定义事件
     */
    private void customEvent(RoleInfoEntity roleInfo, String contentData) {
        if (TextUtils.isEmpty(contentData)) {
            return;
        }
        Bundle bundle = new Bundle();
        try {
            JSONObject jsonObject = new JSONObject(contentData);
            // eventToken is required and serves as the trackByAd key; the three named fields are
            // copied into the bundle, and any that are absent become empty strings through
            // optString.
            String eventToken = jsonObject.optString("eventToken");
            if(TextUtils.isEmpty(eventToken)){
                LogUtils.e("report event failed, eventToken is null");
                return;
            }
            bundle.putString("eventName", jsonObject.optString("eventName"));
            bundle.putString("eventToken", jsonObject.optString("eventToken"));
            bundle.putString("eventDescribe", jsonObject.optString("eventDescribe"));
            Road7SDKPlatform.trackByAd(eventToken,roleInfo, bundle);

        } catch (Exception e) {
            LogUtils.e("report event failed");
        }
    }


    /**
     * 扩展事件
     */
    private void gameEventCustomPayEvent(RoleInfoEntity roleInfo, String exInfoStr) {
        if (TextUtils.isEmpty(exInfoStr)) {
            return;
        }
        Bundle bundle = new Bundle();
        try {
            // content is the tracking key and subContent an optional nested object whose keys all
            // become bundle strings, e.g. {"content":"k","subContent":{"a":1}} tracks k with
            // a="1"; optString returns a nested object's text, so subContent may also be a string
            // holding that JSON.
            JSONObject exInfo = new JSONObject(exInfoStr);
            String keyValue = exInfo.optString("content");
            String subContent = exInfo.optString("subContent");

            if (!TextUtils.isEmpty(subContent)) {
                JSONObject extObjects = new JSONObject(subContent);
                Iterator iterator = extObjects.keys();
                while (iterator.hasNext()) {
                    String key = (String) iterator.next();
                    bundle.putString(key, extObjects.optString(key));
                }
            }
            // Without content nothing is tracked, even if subContent filled the bundle.
            if (!TextUtils.isEmpty(keyValue)) {
                Road7SDKPlatform.trackByAd(keyValue, roleInfo, bundle);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Integer.parseInt throws on null, empty or non-numeric text, and any such failure yields
     * -10000; every result is logged at error level.
     */
    private int parseInteger(String intStr) {
        int result;
        try {
            result = Integer.parseInt(intStr);
        } catch (Exception e) {
            result = -10000;
            e.printStackTrace();
        }
        Log.e("PocketSDK", "parseInteger=" + result);
        return result;
    }

}
