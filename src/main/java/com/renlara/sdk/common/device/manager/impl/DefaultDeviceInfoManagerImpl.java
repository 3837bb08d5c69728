/*
 * Collects device identifiers through a three-level cache: static fields first, then SpUtils
 * preferences, then a live system lookup whose result, or a fallback constant, is written back.
 * Every getter except getUUID returns the in-memory value untouched while privacy consent is
 * missing, so before consent callers get empty strings. The ad ID and OAID come from DeviceAction
 * loaders that the async methods create lazily. isEffectiveDevice vets identifiers against a list
 * loaded from preferences or from built-in defaults, and updateInvalidDeviceList replaces and
 * persists that list.
 */
package com.renlara.sdk.common.device.manager.impl;

import android.Manifest;
import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.renlara.sdk.common.Road7CommonLib;
import com.renlara.sdk.common.device.DeviceAction;
import com.renlara.sdk.common.device.DeviceCallback;
import com.renlara.sdk.common.device.adid.DefaultAdiDeviceAction;
import com.renlara.sdk.common.device.manager.DeviceInfoManager;
import com.renlara.sdk.common.device.oaid.DefaultOaidDeviceAction;
import com.renlara.sdk.common.util.JsonUtils;
import com.renlara.sdk.common.util.PermissionUtils;
import com.renlara.sdk.common.util.PrivacyUtils;
import com.renlara.sdk.common.util.SpUtils;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * 获取设备相关信息的工具类
 */
public class DefaultDeviceInfoManagerImpl implements DeviceInfoManager {

    /**
     * Matched in isEffectiveDevice by case-insensitive equality or by prefix. The "unknown" entry
     * also rejects the fallback value that the getters below store.
     */
    private final List<String> invalidDeviceList = new ArrayList<>();
    private static final String[] DEFAULT_DEVICE_ARRAYS = {
            "DEFACE",
            "00000",
            "0000-0000",
            "00000000-0000-0000-0000-000000000000",
            "unknown"
    };
    /**
     * Static caches shared across instances, where an empty string means not loaded. A fallback
     * such as "unknown" is stored as a non-empty value, so once stored, the lookup is never
     * retried.
     */
    private static String adid = "";
    private static String oaid = "";
    private static String android_id = "";
    private static String imsi = "";
    private static String imei = "";
    private static String ua = "";
    private static String mac = "";
    private static String client_ip = "";
    private static String uuid = "";
    private final Context applicationContext;
    private InetAddress inetAddress;
    private DeviceAction adidDeviceAction;
    private DeviceAction oaidDeviceAction;

    private static final String KEY_ADID = "googleId";
    private static final String KEY_OAID = "oaid";
    private static final String KEY_IMEI = "imei";
    private static final String KEY_IMSI = "imsi";
    private static final String KEY_ANDROID_ID = "androidid";
    private static final String KEY_MAC = "mac";
    private static final String KEY_CLIENTIP = "clientip";
    private static final String KEY_UA = "ua";
    private static final String KEY_UUID = "uuid";

    private static final String KEY_INVALID_DEVICE_NO_JSON = "invalid_device_no_json";

    private static final String DEFAULT_IP = "0.0.0.0";
    private static final String DEFAULT_MAC = "02:00:00:00:00:00";
    private static final String UN_KNOWN = "unknown";

    /**
     * A cached JSON list wins over the defaults. inetAddress is computed here and is null when
     * consent is missing at construction time.
     */
    public DefaultDeviceInfoManagerImpl() {
        this.applicationContext = Road7CommonLib.getContext();
        inetAddress = getLocalInetAddress();
        String cacheInvalidDevices = SpUtils.getString(KEY_INVALID_DEVICE_NO_JSON);
        if (!TextUtils.isEmpty(cacheInvalidDevices)) {
            List<String> newInvalidDeviceLite = JsonUtils.getList(cacheInvalidDevices);
            this.invalidDeviceList.clear();
            this.invalidDeviceList.addAll(newInvalidDeviceLite);
        } else {
            this.invalidDeviceList.clear();
            this.invalidDeviceList.addAll(Arrays.asList(DEFAULT_DEVICE_ARRAYS));
        }
    }

    @Override
    public void setGoogleIdDeviceProxy(DeviceAction deviceAction) {
        // A null proxy is ignored and the current loader is kept.
        if (deviceAction != null) {
            this.adidDeviceAction = deviceAction;
        }
    }

    @Override
    public void getGoogleIdAsync(Context context, DeviceCallback callback) {
        // A default loader is built on the first call when no proxy was set, and the same instance
        // is reused for later calls.
        if (adidDeviceAction == null) {
            adidDeviceAction = new DefaultAdiDeviceAction(context);
        }
        adidDeviceAction.asyncLoadDeviceId(context, callback);
    }

    @Override
    public void setOaidDeviceProxy(DeviceAction deviceAction) {
        if (deviceAction != null) {
            this.oaidDeviceAction = deviceAction;
        }
    }

    @Override
    public void getOaidAsync(Context context, DeviceCallback callback) {
        if (oaidDeviceAction == null) {
            oaidDeviceAction = new DefaultOaidDeviceAction(context);
        }
        oaidDeviceAction.asyncLoadDeviceId(context, callback);
    }


    /**
     * 更新无效设备列表库，作为辅助校验手机信息的依据。
     */
    @Override
    public void updateInvalidDeviceList(List<String> newInvalidDeviceList) {
        // A null or empty list is ignored, so this path never empties the list. The new list is
        // persisted as JSON before the in-memory list is replaced, so the next construction
        // restores it.
        if (newInvalidDeviceList == null || newInvalidDeviceList.isEmpty()) {
            return;
        }
        SpUtils.putString(KEY_INVALID_DEVICE_NO_JSON, JsonUtils.toJson(newInvalidDeviceList));
        this.invalidDeviceList.clear();
        this.invalidDeviceList.addAll(newInvalidDeviceList);
    }

    /**
     * 作为注册的唯一标识：优先返回oaid/google广告id对应的设备号，否则返回uuid
     */
    @Override
    public String getDeviceNo() {
        // Without consent the UUID is returned. Once an OAID loader exists, its device number is
        // returned as is, even if empty; the ad ID loader is consulted only when there is no OAID
        // loader.
        if (!PrivacyUtils.isShowPrivacy()) {
            return getUUID();
        }
        if (oaidDeviceAction != null) {
            return oaidDeviceAction.getDeviceNo();
        }
        if (adidDeviceAction != null) {
            return adidDeviceAction.getDeviceNo();
        }
        return getUUID();
    }

    @Override
    public Map<String, String> getDeviceMap() {
        // Each getter may run its system lookup and persist the result, so the first call can do
        // disk and system I/O.
        Map<String, String> deviceMap = new HashMap<>();

        deviceMap.put(KEY_ADID, getADID());
        deviceMap.put(KEY_OAID, getOAID());
        deviceMap.put(KEY_ANDROID_ID, getAndroidId());
        deviceMap.put(KEY_IMSI, getImsi());
        deviceMap.put(KEY_IMEI, getRealImei());
        deviceMap.put(KEY_UA, getUA());
        deviceMap.put(KEY_MAC, getMac());
        deviceMap.put(KEY_CLIENTIP, getIP());
        deviceMap.put(KEY_UUID, getUUID());

        return deviceMap;
    }


    /**
     * 获取oaid
     */
    @Override
    public String getOAID() {
        if (!PrivacyUtils.isShowPrivacy()) {
            return oaid;
        }
        // The value is copied from the loader only while empty. If the loader has not finished,
        // this returns empty and tries again on the next call; once non-empty it is never
        // refreshed.
        if (TextUtils.isEmpty(oaid)) {
            if (oaidDeviceAction != null) {
                oaid = oaidDeviceAction.getRealDeviceId();
            }
        }
        return oaid;
    }

    /**
     * 获取google广告id
     */
    @Override
    public String getADID() {
        if (!PrivacyUtils.isShowPrivacy()) {
            return adid;
        }

        if (TextUtils.isEmpty(adid)) {
            if (adidDeviceAction != null) {
                adid = adidDeviceAction.getRealDeviceId();
            }
        }

        return adid;
    }

    @Override
    public String getAndroidId() {
        if (!PrivacyUtils.isShowPrivacy()) {
            return android_id;
        }
        if (!TextUtils.isEmpty(android_id)) {
            return android_id;
        }
        // Preferences are read before the system lookup. Exceptions and Errors from Settings are
        // swallowed, and an empty result stores "unknown".
        android_id = SpUtils.getString(KEY_ANDROID_ID, android_id);
        if (!TextUtils.isEmpty(android_id)) {
            return android_id;
        }
        String androidIdStr = null;
        try {
            androidIdStr = Settings.Secure.getString(applicationContext
                    .getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception | Error e) {
        }

        if (!TextUtils.isEmpty(androidIdStr)) {
            android_id = androidIdStr;
        } else {
            android_id = UN_KNOWN;
        }
        SpUtils.putString(KEY_ANDROID_ID, android_id);
        return android_id;
    }

    @Override
    public String getImsi() {
        if (!PrivacyUtils.isShowPrivacy()) {
            return imsi;
        }

        if (!TextUtils.isEmpty(imsi)) {
            return imsi;
        }
        imsi = SpUtils.getString(KEY_IMSI, imsi);
        if (!TextUtils.isEmpty(imsi)) {
            return imsi;
        }
        String imsiStr = null;

        // Without READ_PHONE_STATE, or when the read fails, "unknown" is persisted and the lookup
        // is not retried on later launches.
        if (PermissionUtils.hasPermission(Manifest.permission.READ_PHONE_STATE)) {
            try {
                TelephonyManager telephonyMgr = (TelephonyManager)
                        applicationContext.getSystemService(Context.TELEPHONY_SERVICE);
                imsiStr = telephonyMgr.getSubscriberId();
            } catch (Exception e) {
            }
        }

        if (!TextUtils.isEmpty(imsiStr)) {
            imsi = imsiStr;
        } else {
            imsi = UN_KNOWN;
        }
        SpUtils.putString(KEY_IMSI, imsi);
        return imsi;
    }

    @Override
    public String getRealImei() {
        if (!PrivacyUtils.isShowPrivacy()) {
            return imei;
        }
        if (!TextUtils.isEmpty(imei)) {
            return imei;
        }
        imei = SpUtils.getString(KEY_IMEI, imei);
        if (!TextUtils.isEmpty(imei)) {
            return imei;
        }
        String imeiStr = null;
        // Same rule as for the IMSI: a missing permission or a failed read persists "unknown".
        if (PermissionUtils.hasPermission(Manifest.permission.READ_PHONE_STATE)) {
            try {
                TelephonyManager telephonyMgr = (TelephonyManager)
                        applicationContext.getSystemService(Context.TELEPHONY_SERVICE);
                imeiStr = telephonyMgr.getDeviceId();
            } catch (Exception e) {
                e.fillInStackTrace();
            }
        }
        if (!TextUtils.isEmpty(imeiStr)) {
            imei = imeiStr;
        } else {
            imei = UN_KNOWN;
        }
        SpUtils.putString(KEY_IMEI, imei);
        return imei;
    }

    @Override
    public String getUA() {
        if (!PrivacyUtils.isShowPrivacy()) {
            return ua;
        }
        // The user agent is not persisted; it is read from the system property once per process
        // and may be null if the property is absent.
        if (TextUtils.isEmpty(ua)) {
            ua = System.getProperty("http.agent");
        }
        return ua;
    }

    // 需要隐私协议后过滤
    @Override
    public String getMac() {
        if (!PrivacyUtils.isShowPrivacy()) {
            return mac;
        }
        if (!TextUtils.isEmpty(mac)) {
            return mac;
        }
        mac = SpUtils.getString(KEY_MAC, mac);
        if (!TextUtils.isEmpty(mac)) return mac;

        String macAddress = null;
        try {
            inetAddress = getLocalInetAddress();
            // A null address or an interface without a hardware address throws; the exception is
            // caught and DEFAULT_MAC is used. Each byte is masked to 0..255 and padded to two hex
            // digits, so byte 0x0A gives "a", then "0a", and the joined result is upper-cased, for
            // example "0A:1B:2C:3D:4E:5F".
            byte[] bytes = NetworkInterface.getByInetAddress(inetAddress).getHardwareAddress();
            StringBuilder buffer = new StringBuilder();
            for (int i = 0; i < bytes.length; i++) {
                if (i != 0) {
                    buffer.append(':');
                }
                String str = Integer.toHexString(bytes[i] & 0xFF);
                buffer.append(str.length() == 1 ? 0 + str : str);
            }
            macAddress = buffer.toString().toUpperCase();
        } catch (Exception e) {
        }

        if (!TextUtils.isEmpty(macAddress)) {
            mac = macAddress;
        } else {
            mac = DEFAULT_MAC;
        }
        SpUtils.putString(KEY_MAC, mac);
        return mac;
    }

    @Override
    public String getIP() {
        if (!PrivacyUtils.isShowPrivacy()) {
            return client_ip;
        }
        if (!TextUtils.isEmpty(client_ip)) {
            return client_ip;
        }
        client_ip = SpUtils.getString(KEY_CLIENTIP, client_ip);
        if (!TextUtils.isEmpty(client_ip)) {
            return client_ip;
        }

        String localIp = null;
        try {
            // Uses the first non-loopback IPv4 address. A null address throws, the exception is
            // caught, and DEFAULT_IP is stored.
            inetAddress = getLocalInetAddress();
            localIp = inetAddress.getHostAddress();
        } catch (Exception e) {
        }
        if (!TextUtils.isEmpty(localIp)) {
            client_ip = localIp;
        } else {
            client_ip = DEFAULT_IP;
        }
        SpUtils.putString(KEY_CLIENTIP, client_ip);
        return client_ip;
    }

    /**
     * 获取内存中的缓存的随机UUID，内存如果为空，则按SP->生成随机UUID的顺序获取，然后进行缓存。
     */
    @Override
    public String getUUID() {
        // Not gated by consent. A UUID is generated once and persisted, so it stays stable across
        // launches until preferences are cleared.
        if (!TextUtils.isEmpty(uuid)) {
            return uuid;
        }
        uuid = SpUtils.getString(KEY_UUID, uuid);
        if (!TextUtils.isEmpty(uuid)) {
            return uuid;
        }
        SpUtils.putString(KEY_UUID, uuid = UUID.randomUUID().toString());
        return uuid;
    }

    // 返回第一个非回环的IPv4地址
    @Override
    public InetAddress getLocalInetAddress() {
        // Returns null without consent; getMac and getIP rely on catching the failure this causes
        // downstream.
        if (!PrivacyUtils.isShowPrivacy()) {
            return null;
        }
        try {
            for (Enumeration<NetworkInterface> enNetInterface = NetworkInterface.getNetworkInterfaces(); enNetInterface.hasMoreElements(); ) {
                NetworkInterface ni = enNetInterface.nextElement();
                InetAddress inetAddress = null;
                for (Enumeration<InetAddress> enIp = ni.getInetAddresses(); enIp.hasMoreElements(); ) {
                    inetAddress = enIp.nextElement();
                    if (!inetAddress.isLoopbackAddress() && !TextUtils.isEmpty(inetAddress.getHostAddress()) && !inetAddress.getHostAddress().contains(":")) {
                        break;
                    } else {
                        inetAddress = null;
                    }
                }

                if (inetAddress != null) {
                    return inetAddress;
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 判断获取到的手机唯一标识是否合法。
     */
    @Override
    public boolean isEffectiveDevice(String deviceNo) {
        // Prefix matching widens the check: with the defaults, "0000-0000-1234" is rejected
        // because it starts with "0000-0000", and "unknownX" is rejected because it starts with
        // "unknown".
        if (TextUtils.isEmpty(deviceNo)) {
            return false;
        }
        for (String str : invalidDeviceList) {
            if (deviceNo.equalsIgnoreCase(str) || deviceNo.startsWith(str)) {
                return false;
            }
        }
        return true;
    }
}
