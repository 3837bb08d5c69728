/*
 * AppsFlyer ad channel. install starts the AppsFlyer library with the dev key and keeps the
 * context. The register, login, tutorial, purchase and generic track methods each copy a Bundle
 * into a map and log it as an AppsFlyer in-app event using that stored context.
 */
package com.renlara.sdk.overseas.event.impl;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.appsflyer.AFInAppEventParameterName;
import com.appsflyer.AFInAppEventType;
import com.appsflyer.AppsFlyerLib;
import com.renlara.sdk.common.util.LogUtils;
import com.renlara.sdk.overseas.entity.AdvertisementEntity;
import com.renlara.sdk.overseas.event.BaseAdChannel;
import com.renlara.sdk.overseas.event.constant.R7EventType;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 标题：AppsFlyer
 */
public class AppsFlyerAdChannel extends BaseAdChannel {

    /**
     * Set by install and passed to every logEvent call; it stays null if install has not run.
     */
    private Context mContext;

    @Override
    public void install(Application context, AdvertisementEntity advertisementEntity) {
        // Stored before the dev-key check, so the context is kept even when AppsFlyer is not
        // initialised.
        mContext = context;
        String afDevKey = advertisementEntity.afDevKey;
        if (TextUtils.isEmpty(afDevKey)) {
            LogUtils.e("appsFlyer init fail, afDevKey is null");
            return;
        }
        AppsFlyerLib.getInstance().setDebugLog(advertisementEntity.isDebugMode);
        // The null second argument means no conversion-data listener is registered.
        AppsFlyerLib.getInstance().init(afDevKey, null, context);

        AppsFlyerLib.getInstance().start(context);
        LogUtils.e("init appsflyer succeed, " + afDevKey);
    }

    @Override
    public void register(Bundle params) {
        LogUtils.d("appsflyer track register event");
        // The user id defaults to "" when absent and is sent as the registration method. Each
        // Bundle value is then added as a string, so a null value becomes the text "null".
        String userId = params.getString("r7UserId", "");

        Map<String, Object> registrationEventParams = new HashMap<>();
        registrationEventParams.put(AFInAppEventParameterName.REGISTRATION_METHOD, userId);
        for (String key : params.keySet()) {
            registrationEventParams.put(key, "" + params.get(key));
        }
        AppsFlyerLib.getInstance().logEvent(mContext,
                AFInAppEventType.COMPLETE_REGISTRATION, registrationEventParams);
    }

    @Override
    public void login(Bundle params) {
        Map<String, Object> loginEventParams = new HashMap<>();
        for (String key : params.keySet()) {
            loginEventParams.put(key, "" + params.get(key));
        }
        LogUtils.d("appsflyer track login event, " + loginEventParams);
        AppsFlyerLib.getInstance().logEvent(mContext, AFInAppEventType.LOGIN, loginEventParams);
    }

    @Override
    public void completedTutorial(Bundle params) {
        Map<String, Object> eventValues = new HashMap<>();
        for (String key : params.keySet()) {
            eventValues.put(key, "" + params.get(key));
        }
        LogUtils.d("appsflyer track TUTORIAL_COMPLETION event, " + eventValues);
        AppsFlyerLib.getInstance().logEvent(mContext, AFInAppEventType.TUTORIAL_COMPLETION, eventValues);

    }

    @Override
    public void purchase(Bundle params) {
        String currency = params.getString("currency");
        String money = params.getString("money");
        Map<String, Object> eventValues = new HashMap<>();
        eventValues.put(AFInAppEventParameterName.CURRENCY, currency);
        // Revenue is passed as the raw money string. The Bundle entries copied afterwards are
        // added as strings and overwrite any entry with the same key.
        eventValues.put(AFInAppEventParameterName.REVENUE, money);
        for (String key : params.keySet()) {
            eventValues.put(key, "" + params.get(key));
        }
        LogUtils.d("appsflyer track PURCHASE event, " + eventValues);
        AppsFlyerLib.getInstance().logEvent(mContext, AFInAppEventType.PURCHASE, eventValues);
    }

    @Override
    protected void track(String realEventName, Bundle params) {
        Set<String> keys = params.keySet();
        Map<String, Object> eventValues = new HashMap<>();
        for (String key : keys) {
            Object o = params.get(key);
            eventValues.put(key, o);
        }
        LogUtils.d("appsflyer track " + realEventName + " event, " + eventValues);
        AppsFlyerLib.getInstance().logEvent(mContext, realEventName, eventValues);
    }

    @Override
    public int getEventType() {
        return R7EventType.APPSFLYER;
    }
}
