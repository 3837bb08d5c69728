/*
 * Firebase Analytics ad channel. install gets the FirebaseAnalytics instance, and each method logs
 * a Firebase event: the standard sign-up, login, level-up and purchase events, or the given name
 * unchanged for generic events.
 */
package com.renlara.sdk.overseas.event.impl;

import android.app.Application;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.renlara.sdk.common.util.LogUtils;
import com.renlara.sdk.overseas.entity.AdvertisementEntity;
import com.renlara.sdk.overseas.event.BaseAdChannel;
import com.renlara.sdk.overseas.event.constant.R7EventType;

/**
 * 标题：Firebase
 */
public class FirebaseAdChannel extends BaseAdChannel {

    /**
     * Null until install runs; every logging method depends on it.
     */
    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    public void install(Application context, AdvertisementEntity advertisementEntity) {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
    }

    @Override
    public void register(Bundle params) {
        LogUtils.d("firebase track SIGN_UP event");
        // The Bundle is ignored; sign-up is logged with no parameters.
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SIGN_UP, null);
    }

    @Override
    public void login(Bundle params) {
        LogUtils.d("firebase track LOGIN event, " + params);
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.LOGIN, params);
    }

    @Override
    public void levelUp(Bundle params) {
        LogUtils.d("firebase track LEVEL_UP event");
        // The base-class level-up handling runs before the Firebase event, which carries no
        // parameters.
        super.levelUp(params);
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.LEVEL_UP, null);
    }

    @Override
    public void purchase(Bundle params) {
        String currency = params.getString("currency");
        String money = params.getString("money");
        String gameOrderId = params.getString("gameOrderId");
        Bundle firebaseParams = new Bundle();
        firebaseParams.putString(FirebaseAnalytics.Param.CURRENCY, currency);
        firebaseParams.putString(FirebaseAnalytics.Param.TRANSACTION_ID, gameOrderId);
        // The price is stored as the money string. Caller entries copied next replace any preset
        // key they share.
        firebaseParams.putString(FirebaseAnalytics.Param.PRICE, money);
        firebaseParams.putAll(params);
        LogUtils.d("firebase track PURCHASE event, " + firebaseParams);
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.PURCHASE, firebaseParams);
    }

    @Override
    protected void track(String realEventName, Bundle params) {
        LogUtils.d("firebase track " + realEventName + " event, " + params);
        // The event name is passed as given, without the prefix the Facebook channel adds.
        mFirebaseAnalytics.logEvent(realEventName, params);
    }

    @Override
    public int getEventType() {
        return R7EventType.FIREBASE;
    }
}
