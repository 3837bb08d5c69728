/*
 * Loads and caches a Google advertising ID and a device number derived from it. The constructor
 * copies both values from shared preferences into static fields. asyncLoadDeviceId first checks
 * privacy consent, then reports at once if a real ID is already cached; otherwise it reads the ID
 * through reflection on a worker thread and reports back on the UI thread. Every report after the
 * consent check passes through AdidDeviceResult, whose hook fills an empty device number before
 * the caller's callback runs.
 */
package com.renlara.sdk.common.device.adid;

import android.content.Context;
import android.text.TextUtils;

import com.renlara.sdk.common.callback.Result;
import com.renlara.sdk.common.callback.ResultCallback;
import com.renlara.sdk.common.device.DeviceAction;
import com.renlara.sdk.common.device.DeviceCallback;
import com.renlara.sdk.common.device.DeviceManager;
import com.renlara.sdk.common.device.SharedPreferencesProvider;
import com.renlara.sdk.common.network.ThreadManager;
import com.renlara.sdk.common.util.DeviceUtils;
import com.renlara.sdk.common.util.LogUtils;
import com.renlara.sdk.common.util.PrivacyUtils;

import java.lang.reflect.Method;

public class DefaultAdiDeviceAction implements DeviceAction {

    /**
     * The device number and the real ad ID are stored under separate keys, so a real ID fetched on
     * an earlier launch lets later loads skip the API call.
     */
    private static final String ANDROID_ADID_CACHE = "androidAdIdCached";
    private static final String ANDROID_REAL_ADID_CACHE = "androidRealAdIdCached";

    /**
     * These fields are static and shared by all instances; each construction overwrites them from
     * preferences, and an empty string means not yet known.
     */
    private static String adid;
    private static String realAdid;
    /**
     * Set at the start of each load and subtracted when reporting, so the callback gets elapsed
     * nanoseconds; an overlapping second load resets it for both.
     */
    private long startTime;
    private final SharedPreferencesProvider preferencesProvider;

    public DefaultAdiDeviceAction(Context context) {
        this.preferencesProvider = new SharedPreferencesProvider(context.getApplicationContext());
        adid = preferencesProvider.getString(ANDROID_ADID_CACHE, "");
        realAdid = preferencesProvider.getString(ANDROID_REAL_ADID_CACHE, "");
    }

    @Override
    public void asyncLoadDeviceId(Context context, DeviceCallback callback) {
        startTime = System.nanoTime();
        // The hook runs before the caller's callback, so getDeviceNo is already filled when the
        // caller sees success. The hook ignores the success flag and acts only when adid is empty:
        // with no Google ID and a rejected Android ID, a UUID becomes the stored device number.
        DeviceCallback deviceCallback = new AdidDeviceResult(callback,
            result -> {
                // 如果google广告id为空,则使用androidid，或者uuid替代
                if (TextUtils.isEmpty(adid)) {
                    adid = getAndroidId();
                    preferencesProvider.putString(ANDROID_ADID_CACHE, adid);
                }
            });


        // The refusal goes straight to the caller's callback, bypassing the hook, so adid keeps
        // whatever value was cached.
        if (!PrivacyUtils.isShowPrivacy()) {
            callback.onResult(CODE_FAILED, "privacy_not_agreed", System.nanoTime() - startTime);
            return;
        }

        //兼容处理：需要考虑到之前获取过GoogleAdId的用户，不需要再调用api去获取。所以手动缓存在sp中。
        if (!TextUtils.isEmpty(realAdid)) {
            deviceCallback.onResult(CODE_SUCCESS, "success", System.nanoTime() - startTime);
            return;
        }
        // Success is reported even when getAdvertisingId returns an empty string; the hook then
        // supplies the fallback device number.
        ThreadManager.getInstance().start(() -> {
                realAdid = getAdvertisingId(context);
                ThreadManager.getInstance().runOnUIThread(() -> {
                    deviceCallback.onResult(CODE_SUCCESS, "success", System.nanoTime() - startTime);
                });
            }
        );
    }


    @Override
    public String getRealDeviceId() {
        return realAdid;
    }

    @Override
    public String getDeviceNo() {
        return adid;
    }

    /**
     * Reflection lets this run without the Play services classes on the classpath; any failure is
     * logged and yields an empty string. Only a non-empty ID is written to preferences, and that
     * write is posted to the UI thread.
     */
    private String getAdvertisingId(Context context) {
        try {
            Class<?> advertisingIdClass = Class.forName("com.google.android.gms.ads.identifier.AdvertisingIdClient");
            Method getAdvertisingIdInfo = advertisingIdClass.getMethod("getAdvertisingIdInfo", Context.class);
            Object adInfo = getAdvertisingIdInfo.invoke(null, context);
            Class<?> infoClass = Class.forName("com.google.android.gms.ads.identifier.AdvertisingIdClient$Info");
            Method getId = infoClass.getMethod("getId");
            String googleId = String.valueOf(getId.invoke(adInfo));
            if (TextUtils.isEmpty(googleId)) {
                return "";
            }

            ThreadManager.getInstance().runOnUIThread(() -> preferencesProvider.putString(ANDROID_REAL_ADID_CACHE, googleId));
            return googleId;

        } catch (Exception e) {
            LogUtils.w(e.getMessage());
        }
        return "";
    }


    /**
     * 对外暴露的anroid_id：
     * 1、通过devicemannager判断realAdId、如果不为非法id、则返回真实的realAdId
     * 2、通过devicemannager判断androidid是否是合法id、如果即为合法id、则返回androidid。
     * 3、如果androidid为空或者不是合法id、则返回uuid
     */
    private String getAndroidId() {
        // isEffectiveDevice rejects an empty realAdid, so a failed fetch falls through to the
        // Android ID and then to a UUID.
        if (DeviceManager.getInstance().isEffectiveDevice(realAdid)) {
            return realAdid;
        }
        String androidId = DeviceUtils.getAndroidId();
        if (!TextUtils.isEmpty(androidId) && DeviceManager.getInstance().isEffectiveDevice(androidId)) {
            LogUtils.e("get androidId ： " + androidId);
            return androidId;
        }

        String uuid = DeviceUtils.getUUID();
        LogUtils.e("get uuid ： " + uuid);
        return uuid;
    }


    /**
     * Calls the hook with code == CODE_SUCCESS and then forwards the same code, message and time
     * unchanged.
     */
    static class AdidDeviceResult implements DeviceCallback {

        private final DeviceCallback callback;
        private final ResultCallback<Boolean> resultCallback;

        public AdidDeviceResult(DeviceCallback callback, ResultCallback<Boolean> resultCallback) {
            this.callback = callback;
            this.resultCallback = resultCallback;
        }

        @Override
        public void onResult(int code, String message, long time) {
            resultCallback.onComplete(new Result<>(code == CODE_SUCCESS));
            callback.onResult(code, message, time);
        }
    }
}
