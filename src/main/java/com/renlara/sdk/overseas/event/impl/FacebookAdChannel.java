/*
 * Facebook ad channel built on an AppEventsLogger that install creates. Generic events are logged
 * under the event name prefixed with "e", while purchase, tutorial completion and registration map
 * to Facebook's standard events with extra parameters.
 */
package com.renlara.sdk.overseas.event.impl;

import android.app.Application;
import android.os.Bundle;

import com.facebook.appevents.AppEventsConstants;
import com.facebook.appevents.AppEventsLogger;
import com.renlara.sdk.common.util.LogUtils;
import com.renlara.sdk.common.util.MetaDataUtils;
import com.renlara.sdk.overseas.entity.AdvertisementEntity;
import com.renlara.sdk.overseas.event.BaseAdChannel;
import com.renlara.sdk.overseas.event.constant.R7EventType;

import java.math.BigDecimal;
import java.util.Currency;

/**
 * 标题：Facebook
 */
public class FacebookAdChannel extends BaseAdChannel {

    /**
     * Created in install and used by every logging method, so install must run first.
     */
    private AppEventsLogger mAppEventsLogger;

    @Override
    public void install(Application context, AdvertisementEntity advertisementEntity) {
        mAppEventsLogger = AppEventsLogger.newLogger(context);
        try {
            // The application id is read from manifest metadata only to be logged; a failed lookup
            // is caught and keeps the logger that was already created.
            String facebookAppId = MetaDataUtils.getMateDataValue(context, "com.facebook.sdk.ApplicationId");
            LogUtils.d("facebook install succeed, " + facebookAppId);
        } catch (Exception e) {
            LogUtils.e("facebook install failed, ");
        }
    }

    @Override
    protected void track(String realEventName, Bundle params) {
        LogUtils.d("facebook track " + realEventName + " event, " + params);
        // For example an event named "login" is logged as "elogin".
        mAppEventsLogger.logEvent("e" + realEventName, params);
    }

    @Override
    public void purchase(Bundle params) {
        String currency = params.getString("currency");
        String money = params.getString("money");
        String gameOrderId = params.getString("gameOrderId");
        Bundle fbParams = new Bundle();
        fbParams.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, currency);
        fbParams.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, gameOrderId);
        fbParams.putString(AppEventsConstants.EVENT_PARAM_CONTENT, gameOrderId);
        // Caller entries are copied after the preset ones and replace any with the same key.
        fbParams.putAll(params);
        // money must be numeric text and currency an ISO 4217 code; otherwise parseDouble or
        // Currency.getInstance throws and nothing is logged.
        double valueToSum = Double.parseDouble(money);
        LogUtils.d("facebook logPurchase event, " + fbParams);
        mAppEventsLogger.logPurchase(BigDecimal.valueOf(valueToSum), Currency.getInstance(currency), fbParams);
    }

    @Override
    public void completedTutorial(Bundle params) {
        LogUtils.d("facebook track EVENT_NAME_COMPLETED_TUTORIAL event");
        mAppEventsLogger.logEvent(AppEventsConstants.EVENT_NAME_COMPLETED_TUTORIAL, params);
    }

    @Override
    public void register(Bundle params) {
        LogUtils.d("facebook track EVENT_NAME_COMPLETED_REGISTRATION event");
        String userId = params.getString("r7UserId", "");
        Bundle fbParams = new Bundle();
        fbParams.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, "USD");
        // If the Bundle lacks r7UserId this stores "", otherwise putAll below rewrites it with the
        // Bundle's own value; USD stays unless the Bundle carries the currency key.
        fbParams.putString("r7UserId", userId);
        fbParams.putAll(params);
        mAppEventsLogger.logEvent(AppEventsConstants.EVENT_NAME_COMPLETED_REGISTRATION, fbParams);
    }


    @Override
    public int getEventType() {
        return R7EventType.FACEBOOK;
    }
}
