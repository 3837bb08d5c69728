/*
 * Gets a device identifier by reflecting into an optional identifier SDK, with a cached value and
 * a local fallback chain behind it. The constructor restores both cached IDs from preferences.
 * When the SDK classes load, it builds the helper and a dynamic proxy of whichever listener
 * interface matches the helper's sdk_date. asyncLoadDeviceId then either answers at once or starts
 * the SDK, whose OnSupport call reaches the proxy and reports later on the UI thread. Every report
 * passes through OaidDeviceResult, which fills oaid from getAndroid while it is still empty,
 * before the caller sees the result.
 */
package com.renlara.sdk.common.device.oaid;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.renlara.sdk.common.Road7CommonLib;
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

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class DefaultOaidDeviceAction implements DeviceAction {
    /**
     * Error texts handed to the callback; the switch in asyncLoadDeviceId picks one for each SDK
     * return code.
     */
    private static final String MSG_CODE_EXCEPTION = "code_exception";
    private static final String MSG_INIT_ERROR_BEGIN = "init_error_begin";
    private static final String MSG_INIT_ERROR_MANUFACTURER_NOSUPPORT = "init_error_manufacturer_nosupport";
    private static final String MSG_INIT_ERROR_DEVICE_NOSUPPORT = "init_error_device_nosupport";
    private static final String MSG_INIT_ERROR_LOAD_CONFIGFILE = "init_error_load_configfile";
    private static final String INIT_ERROR_RESULT_DELAY = "init_error_result_delay";
    private static final String MSG_INIT_HELPER_CALL_ERROR = "init_helper_call_error";
    private static final String INIT_ERROR_LISTENER_IS_NULL = "iIdentifierListener is null";

    /**
     * Values of the helper's sdk_date field; each selects the listener interface class for its SDK
     * layout, and any other value leaves no listener.
     */
    private static final String SDK_DATA_1_0_13 = "2020011018";
    private static final String SDK_DATA_1_0_25 = "20200702";

    /**
     * Preference keys for the cached fallback ID and for the ID reported by the SDK.
     */
    private static final String ANDROID_OAID = "android_oaid";
    private static final String ANDROID_REAL_OAID = "android_real_oaid";

    private final SharedPreferencesProvider preferencesProvider;
    /**
     * Both stay null when the SDK classes are absent; the listener also stays null when the date
     * matches neither constant, and asyncLoadDeviceId checks only the listener.
     */
    private Object midSdkHelper;
    private Object iIdentifierListener;

    private String oaid;
    private String realOaid;
    /**
     * Set at the start of each load; the nanoseconds elapsed since then are sent as costTime.
     */
    private long startTime;
    /**
     * Replaced on every load; the proxy reads it only when its posted task runs, so a late SDK
     * answer goes to the latest caller.
     */
    private DeviceCallback deviceCallback;

    public DefaultOaidDeviceAction(Context context) {
        preferencesProvider = new SharedPreferencesProvider(context.getApplicationContext());
        oaid = preferencesProvider.getString(ANDROID_OAID, "");
        realOaid = preferencesProvider.getString(ANDROID_REAL_OAID, "");

        // Throwable is caught so that a missing SDK, whether a class, field or linkage error,
        // leaves this action usable, just without a listener.
        try {
            InvocationHandler invocationHandler = new IIdentifierListenerProxy();
            Class<?> MdidSdkHelper = Class.forName("com.bun.miitmdid.core.MdidSdkHelper");
            midSdkHelper = MdidSdkHelper.newInstance();

            Field field = MdidSdkHelper.getDeclaredField("sdk_date");
            field.setAccessible(true);
            String sdk_data = field.get(midSdkHelper).toString();

            Class<?> IdentifierListener = null;
            if (sdk_data.equals(SDK_DATA_1_0_13)) {
                LogUtils.w("OAID VERSION : 1.0.13");
                // The older layout needs InitEntry run first, here with the library's context
                // rather than the constructor's.
                initEntry(Road7CommonLib.getContext());
                IdentifierListener = Class.forName("com.bun.supplier.IIdentifierListener");
            } else if (sdk_data.equals(SDK_DATA_1_0_25)) {
                LogUtils.w("OAID VERSION : 1.0.25");
                IdentifierListener = Class.forName("com.bun.miitmdid.interfaces.IIdentifierListener");
            }

            if (IdentifierListener != null) {
                iIdentifierListener = Proxy.newProxyInstance(
                        IdentifierListener.getClassLoader(), new Class[]{IdentifierListener}, invocationHandler);
            }
        } catch (Throwable e) {
            LogUtils.w(e.getMessage());
        }
    }

    @Override
    public void asyncLoadDeviceId(Context context, DeviceCallback callback) {
        startTime = System.nanoTime();
        // The wrapper runs this before the caller's callback, so getDeviceNo already returns a
        // value when the caller is told. It ignores the result flag and acts only while oaid is
        // empty, so the fallback is computed and stored once.
        deviceCallback = new OaidDeviceResult(callback, r -> {
            if (TextUtils.isEmpty(oaid)) {
                String android = getAndroid();
                oaid = android;
                preferencesProvider.putString(ANDROID_OAID, android);
            }
        });

        // Each early exit below reports through the wrapper, with the elapsed time since
        // startTime.
        if (!PrivacyUtils.isShowPrivacy()) {
            deviceCallback.onResult(CODE_FAILED, "privacy_not_agreed", System.nanoTime() - startTime);
            return;
        }

        if (iIdentifierListener == null) {
            deviceCallback.onResult(CODE_FAILED, INIT_ERROR_LISTENER_IS_NULL, System.nanoTime() - startTime);
            return;
        }

        // A cached SDK ID answers at once, without starting the SDK again.
        if (!TextUtils.isEmpty(realOaid)) {
            deviceCallback.onResult(CODE_SUCCESS, "success", System.nanoTime() - startTime);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Stays 0 if no InitSdk method is found, which falls through to the default "error"
            // message.
            int errCode = 0;
            try {
                Method[] methods = midSdkHelper.getClass().getDeclaredMethods();
                for (Method method : methods) {
                    if ("InitSdk".equals(method.getName())) {
                        // InitSdk is invoked as a static method with the context, true and the
                        // proxy listener; its int return picks the branch below.
                        errCode = (int) method.invoke(null, context, true, iIdentifierListener);
                    }
                }

                String errMsg;
                switch (errCode) {
                    case 1008611:
                        errMsg = MSG_INIT_ERROR_MANUFACTURER_NOSUPPORT;
                        break;
                    case 1008612:
                        errMsg = MSG_INIT_ERROR_DEVICE_NOSUPPORT;
                        break;
                    case 1008613:
                        errMsg = MSG_INIT_ERROR_LOAD_CONFIGFILE;
                        break;
                    // The only code that returns without reporting; the proxy's OnSupport call
                    // delivers the result instead.
                    case 1008614:
                        // result arrives later through the listener
                        LogUtils.i(INIT_ERROR_RESULT_DELAY);
                        return;
                    case 1008615:
                        errMsg = MSG_INIT_HELPER_CALL_ERROR;
                        break;
                    case 1008610:
                        errMsg = MSG_INIT_ERROR_BEGIN;
                        break;
                    default:
                        errMsg = "error";
                        break;
                }

                LogUtils.w(errMsg);
                if (!TextUtils.isEmpty(errMsg)) {
                    deviceCallback.onResult(CODE_FAILED, errMsg, System.nanoTime() - startTime);
                }
            } catch (Exception e) {
                // A reflection failure, or a null or non-Integer return from InitSdk, is reported
                // as code_exception.
                deviceCallback.onResult(CODE_FAILED, MSG_CODE_EXCEPTION, System.nanoTime() - startTime);
            }
        } else {
            deviceCallback.onResult(CODE_FAILED, MSG_INIT_ERROR_DEVICE_NOSUPPORT, System.nanoTime() - startTime);
        }
    }

    @Override
    public String getRealDeviceId() {
        return realOaid;
    }

    @Override
    public String getDeviceNo() {
        return oaid;
    }

    /**
     * Calls each declared method named InitEntry statically with the context; failures are only
     * logged.
     */
    private void initEntry(Context context) {
        try {
            Class<?> JLibrary = Class.forName("com.bun.miitmdid.core.JLibrary");
            Method[] methods = JLibrary.getDeclaredMethods();
            for (Method method : methods) {
                if ("InitEntry".equals(method.getName())) {
                    method.invoke(null, context);
                }
            }
        } catch (Exception e) {
            LogUtils.w(e.getMessage());
        }
    }

    /**
     * Reads getOAID from the supplier object passed to OnSupport. A non-empty value is also saved
     * to preferences on the UI thread; failures and empty values give an empty string.
     */
    private String getRealOaid(Object idSupplier) {
        try {
            Method oaidMethod = idSupplier.getClass().getDeclaredMethod("getOAID");
            String oaid = (String) oaidMethod.invoke(idSupplier);
            if (!TextUtils.isEmpty(oaid)) {
                ThreadManager.getInstance().runOnUIThread(() -> preferencesProvider.putString(ANDROID_REAL_OAID, oaid));
                LogUtils.w("oaid get from api ： " + oaid);
                return oaid;
            }
        } catch (Exception e) {
            LogUtils.w(e.getMessage());
        }
        return "";
    }

    /**
     * 获取设备唯一编号
     */
    private String getAndroid() {
        // Candidates are tried in the order real IMEI, Android ID, the current oaid, then a
        // generated UUID; each of the first three is used only if DeviceManager accepts it.
        String imei = DeviceUtils.getRealImei();
        if (!TextUtils.isEmpty(imei) && DeviceManager.getInstance().isEffectiveDevice(imei)) {
            LogUtils.w("get realImei ： " + imei);
            return imei;
        }

        String androidId = DeviceUtils.getAndroidId();
        if (!TextUtils.isEmpty(androidId) && DeviceManager.getInstance().isEffectiveDevice(androidId)) {
            LogUtils.w("get androidId ： " + androidId);
            return androidId;
        }

        if (DeviceManager.getInstance().isEffectiveDevice(oaid)) {
            return oaid;
        }

        // uuid
        String uuid = DeviceUtils.getUUID();
        LogUtils.w("get uuid ： " + uuid);
        return uuid;
    }

    /**
     * Tells resultCallback whether the code was CODE_SUCCESS before forwarding. The order matters
     * because resultCallback sets the field the caller may read.
     */
    private static class OaidDeviceResult implements DeviceCallback {
        private final DeviceCallback callback;
        private final ResultCallback<Boolean> resultCallback;

        public OaidDeviceResult(DeviceCallback callback, ResultCallback<Boolean> resultCallback) {
            this.callback = callback;
            this.resultCallback = resultCallback;
        }

        @Override
        public void onResult(int code, String error, long costTime) {
            resultCallback.onComplete(new Result<>(code == CODE_SUCCESS));
            callback.onResult(code, error, costTime);
        }
    }

    /**
     * Handles every call made on the listener proxy; only OnSupport is answered, and its callbacks
     * are posted to the UI thread.
     */
    private class IIdentifierListenerProxy implements InvocationHandler {
        @Override
        public Object invoke(Object proxy, Method method, Object[] args) {
            try {
                if ("OnSupport".equals(method.getName())) {
                    // args[0] is the support flag and args[1] the supplier object given to
                    // getRealOaid.
                    boolean isSupport = (boolean) args[0];
                    if (isSupport) {
                        // realOaid is set here on the SDK's calling thread before success is
                        // posted; it can be empty if the supplier gave no value.
                        realOaid = getRealOaid(args[1]);
                        ThreadManager.getInstance().runOnUIThread(() ->
                                deviceCallback.onResult(CODE_SUCCESS, "success", System.nanoTime() - startTime));
                    } else {
                        ThreadManager.getInstance().runOnUIThread(() ->
                                deviceCallback.onResult(CODE_FAILED, "init_error_device_nosupport", System.nanoTime() - startTime));
                    }
                    return null;
                }
            } catch (Throwable e) {
                // A failure while handling OnSupport is reported as code_exception, and the call
                // still reaches the throw below.
                LogUtils.w(e.toString());
                ThreadManager.getInstance().runOnUIThread(() ->
                        deviceCallback.onResult(CODE_FAILED, "code_exception", System.nanoTime() - startTime));
            }

            // Any method other than OnSupport, including Object methods such as toString or
            // hashCode called on the proxy, ends here with a RuntimeException.
            throw new RuntimeException("unSupport");
        }
    }
}
