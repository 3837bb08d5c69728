/*
 * Adjust ad channel. install builds an Adjust configuration from the app token and a five-part
 * comma-separated app secret, picks sandbox or production by debug mode, and starts Adjust. track
 * and purchase turn a Bundle into an Adjust event whose non-null, non-empty values become callback
 * parameters, and onResume and onPause forward the lifecycle to Adjust.
 */
package com.renlara.sdk.overseas.event.impl;

import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.LogLevel;
import com.renlara.sdk.common.util.LogUtils;
import com.renlara.sdk.overseas.entity.AdvertisementEntity;
import com.renlara.sdk.overseas.event.BaseAdChannel;
import com.renlara.sdk.overseas.event.constant.R7EventType;

/**
 * 标题：Adjust
 */
public class AdjustAdChannel extends BaseAdChannel {

    @Override
    public void install(Application context, AdvertisementEntity advertisementEntity) {
        String adjustToken = advertisementEntity.adjustAppToken;
        String adjustSecret = advertisementEntity.adjustSecret;
        // The five secret parts stay null unless the secret splits into exactly five pieces, and
        // then the emptiness check below stops setup.
        String secretId = null, info1 = null, info2 = null, info3 = null, info4 = null;

        if (context == null) {
            return;
        }

        String adjustEnvironment;
        if (advertisementEntity.isDebugMode) {
            adjustEnvironment = AdjustConfig.ENVIRONMENT_SANDBOX;
        } else {
            adjustEnvironment = AdjustConfig.ENVIRONMENT_PRODUCTION;
        }

        if (TextUtils.isEmpty(adjustSecret)) {
            LogUtils.e("adjust init fail,  adjustSecret is empty");
            return;
        }

        try {
            // the secret is "secretId,info1,info2,info3,info4", full-width commas are accepted too
            if (adjustSecret.contains("，")) {
                adjustSecret = adjustSecret.replace("，", ",");
            }
            // A secret that contains no comma at all skips setup without writing any log.
            if (adjustSecret.contains(",")) {
                String[] adjust = adjustSecret.split(",");
                if (adjust.length == 5) {
                    secretId = adjust[0].trim();
                    info1 = adjust[1].trim();
                    info2 = adjust[2].trim();
                    info3 = adjust[3].trim();
                    info4 = adjust[4].trim();
                }
                if (TextUtils.isEmpty(adjustToken) || TextUtils.isEmpty(secretId)
                        || TextUtils.isEmpty(info1) || TextUtils.isEmpty(info2)
                        || TextUtils.isEmpty(info3) || TextUtils.isEmpty(info4)) {
                    LogUtils.e("adjust init fail,  adjustToken is empty");
                    return;
                }
                AdjustConfig config = new AdjustConfig(context, adjustToken, adjustEnvironment, true);
                config.setLogLevel(LogLevel.VERBOSE);
                // Each part must parse as a long. A non-numeric part throws NumberFormatException,
                // the catch below logs it, and Adjust is not started.
                config.setAppSecret(Long.parseLong(secretId), Long.parseLong(info1),
                        Long.parseLong(info2), Long.parseLong(info3), Long.parseLong(info4));
                Adjust.onCreate(config);
                LogUtils.d("adjust init succeed, " + adjustToken);
            }
        } catch (Exception e) {
            LogUtils.e("adjust init fail, " + e.getMessage());
        }
    }

    @Override
    protected void track(String realEventName, Bundle params) {
        LogUtils.d("adjust track " + realEventName + " event, " + params);
        // With a null Bundle nothing is sent at all, not even an event without parameters.
        if (params != null) {
            AdjustEvent adjustEvent = new AdjustEvent(realEventName);
            for (String key : params.keySet()) {
                Object o = params.get(key);
                // "" + o turns a null value into the text "null", so the separate null check is
                // what skips nulls; empty strings are skipped too.
                String s = "" + o;
                if (o == null || TextUtils.isEmpty(s)) {
                    continue;
                }
                adjustEvent.addCallbackParameter(key, s);
            }
            Adjust.trackEvent(adjustEvent);
        }
    }

    /**
     * Every Bundle entry is also sent as a callback parameter, including realEventName, money,
     * currency and gameOrderId themselves. money must be numeric text, since Double.parseDouble
     * throws on null or non-numeric input; for example "4.99" gives revenue 4.99 in the given
     * currency.
     */
    @Override
    public void purchase(Bundle params) {
        LogUtils.d("adjust track purchase, " + params);
        String realEventName = params.getString("realEventName");
        String money = params.getString("money");
        String currency = params.getString("currency");
        String gameOrderId = params.getString("gameOrderId");
        AdjustEvent adjustEvent = new AdjustEvent(realEventName);
        for (String key : params.keySet()) {
            Object o = params.get(key);
            String s = "" + o;
            if (o == null || TextUtils.isEmpty(s)) {
                continue;
            }
            adjustEvent.addCallbackParameter(key, s);
        }
        adjustEvent.setOrderId(gameOrderId);
        adjustEvent.setRevenue(Double.parseDouble(money), currency);
        Adjust.trackEvent(adjustEvent);
    }

    @Override
    public void onResume() {
        super.onResume();
        Adjust.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        Adjust.onPause();
    }

    @Override
    public int getEventType() {
        return R7EventType.ADJUST;
    }
}
