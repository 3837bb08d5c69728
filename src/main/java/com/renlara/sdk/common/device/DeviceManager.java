/*
 * Process-wide facade over one DeviceInfoManager. Every method forwards unchanged to the current
 * delegate, which starts as DefaultDeviceInfoManagerImpl and can be swapped at runtime. It adds no
 * caching or checks of its own beyond ignoring a null replacement, so results, threading and
 * blocking behaviour come from the delegate.
 */
package com.renlara.sdk.common.device;

import android.content.Context;

import com.renlara.sdk.common.device.manager.DeviceInfoManager;
import com.renlara.sdk.common.device.manager.impl.DefaultDeviceInfoManagerImpl;

import java.net.InetAddress;
import java.util.List;
import java.util.Map;

/**
 * 设备工具类
 */

public class DeviceManager {

    /**
     * The holder class loads on the first call, so the JVM's class initialization creates the
     * single instance lazily and exactly once.
     */
    public static synchronized DeviceManager getInstance() {
        return DeviceManagerHolder.DEVICE_MANAGER;
    }

    private DeviceManager() {
    }

    /**
     * Never null: it starts with the default implementation, and setDeviceInfoManager ignores
     * null.
     */
    private DeviceInfoManager deviceInfoManager = new DefaultDeviceInfoManagerImpl();

    /**
     * 设置设备信息代理
     */
    public void setDeviceInfoManager(DeviceInfoManager deviceInfoManager) {
        if (deviceInfoManager == null) {
            return;
        }
        // Proxies and invalid-device lists given earlier went to the previous delegate and are not
        // carried over here. Set the manager before calling setGoogleIdDeviceProxy,
        // setOaidDeviceProxy or updateInvalidDeviceList.
        this.deviceInfoManager = deviceInfoManager;
    }

    /***
     * 设置谷歌id获取代理
     */
    public void setGoogleIdDeviceProxy(DeviceAction proxy) {
        // Goes to whichever delegate is current at call time.
        deviceInfoManager.setGoogleIdDeviceProxy(proxy);
    }

    /***
     * 异步获取谷歌Id
     */
    public void getGoogleIdAsync(Context context, DeviceCallback callback) {
        // The result arrives through the callback; when it arrives, and on which thread, depends
        // on the delegate.
        deviceInfoManager.getGoogleIdAsync(context, callback);
    }

    /***
     * 设置oaid获取代理
     */
    public void setOaidDeviceProxy(DeviceAction proxy) {
        deviceInfoManager.setOaidDeviceProxy(proxy);
    }

    /***
     * 异步获取OAID
     */
    public void getOaidAsync(Context context, DeviceCallback callback) {
        deviceInfoManager.getOaidAsync(context, callback);
    }

    /**
     * 更新无效设备列表
     */
    public void updateInvalidDeviceList(List<String> newInvalidDevices) {
        deviceInfoManager.updateInvalidDeviceList(newInvalidDevices);
    }

    /**
     * 获取设备号
     */
    public String getDeviceNo() {
        return deviceInfoManager.getDeviceNo();
    }

    /***
     * 获取设备信息Map
     */
    public Map<String, String> getDeviceMap() {
        return deviceInfoManager.getDeviceMap();
    }

    /***
     * 获取OAID
     */
    public String getOAID() {
        return deviceInfoManager.getOAID();
    }

    /**
     * 获取ADID
     *
     * @return adid
     */
    public String getADID() {
        return deviceInfoManager.getADID();
    }

    /**
     * 获取AndroidID
     *
     * @return android id
     */
    public String getAndroidId() {
        return deviceInfoManager.getAndroidId();
    }

    /**
     * 获取IMSI
     *
     * @return imsi
     */
    public String getImsi() {
        return deviceInfoManager.getImsi();
    }

    /**
     * 获取真实IMEI
     *
     * @return 真实IMEI
     */
    public String getRealImei() {
        return deviceInfoManager.getRealImei();
    }

    /**
     * 获取UA
     *
     * @return ua
     */
    public String getUA() {
        return deviceInfoManager.getUA();
    }

    /**
     * 获取MAC
     *
     * @return mac
     */
    public String getMac() {
        return deviceInfoManager.getMac();
    }

    /**
     * 获取IP
     *
     * @return ip
     */
    public String getIP() {
        return deviceInfoManager.getIP();
    }

    /**
     * 获取UUID
     *
     * @return uuid
     */
    public String getUUID() {
        return deviceInfoManager.getUUID();
    }

    /**
     * 获取本机网络地址
     */
    public InetAddress getLocalInetAddress() {
        return deviceInfoManager.getLocalInetAddress();
    }

    /**
     * 是否为有效的设备号
     * @param deviceName 设备名称
     */
    public boolean isEffectiveDevice(String deviceName) {
        return deviceInfoManager.isEffectiveDevice(deviceName);
    }

    /**
     * Initialization-on-demand holder that backs getInstance.
     */
    private static final class DeviceManagerHolder {
        static final DeviceManager DEVICE_MANAGER = new DeviceManager();
    }

}
