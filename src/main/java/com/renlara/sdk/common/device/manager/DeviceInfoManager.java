/*
 * Contract for the device-identifier service: pluggable asynchronous loaders for the Google ad ID
 * and the OAID, synchronous getters for each identifier, a combined map of all of them, and a list
 * of invalid values used to vet identifiers. Proxies are meant to be set before the asynchronous
 * loads, and the ad ID, OAID and device-number getters depend on what those loaders have produced.
 */
package com.renlara.sdk.common.device.manager;

import android.content.Context;

import com.renlara.sdk.common.device.DeviceAction;
import com.renlara.sdk.common.device.DeviceCallback;

import java.net.InetAddress;
import java.util.List;
import java.util.Map;

public interface DeviceInfoManager {

    void setGoogleIdDeviceProxy(DeviceAction deviceAction);

    void getGoogleIdAsync(Context context, DeviceCallback callback);

    void setOaidDeviceProxy(DeviceAction deviceAction);

    void getOaidAsync(Context context, DeviceCallback callback);

    /**
     * 更新无效设备列表库，作为辅助校验手机信息的依据
     */
    void updateInvalidDeviceList(List<String> newInvalidDeviceList);

    /**
     * 获取用于注册登录的唯一标识：优先返回oaid/google广告id对应的设备号，否则返回uuid
     */
    String getDeviceNo();

    /**
     * Gathers the identifiers from the getters below into one map keyed by short names.
     */
    Map<String, String> getDeviceMap();

    /**
     * 获取oaid
     */
    String getOAID();

    /**
     * 获取google广告id
     */
    String getADID();

    /**
     * 获取非加密版本的androidID
     */
    String getAndroidId();

    /**
     * 获取imsi
     */
    String getImsi();

    /**
     * 获取真实的imei
     */
    String getRealImei();

    /**
     * 获取userAgent
     */
    String getUA();

    /**
     * 获取mac地址
     */
    String getMac();

    /**
     * 获取ip
     */
    String getIP();

    /**
     * 获取内存缓存的UUID，读取顺序为内存->本地文件->生成，并记录到内存中
     */
    String getUUID();

    /**
     * 获取本地ip
     */
    InetAddress getLocalInetAddress();

    /**
     * 判断获取到的手机唯一标识是否是有效标识
     */
    boolean isEffectiveDevice(String deviceNo);
}
