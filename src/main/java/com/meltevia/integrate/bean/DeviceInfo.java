/*
 * Captures the model, OS, device number, MAC address and Android ID from DeviceUtils once, in the
 * constructor. The fields are final, so later changes on the device are not reflected, and a fresh
 * instance is needed to read the values again.
 */
package com.meltevia.integrate.bean;

import com.renlara.sdk.common.util.DeviceUtils;

import java.io.Serializable;

public class DeviceInfo implements Serializable {
    private final String model;
    private final String operatorOs;
    private final String deviceNo;
    private final String localMac;
    private final String androidId;

    public DeviceInfo() {
        this.model = DeviceUtils.getModel();
        this.operatorOs = DeviceUtils.getOperatorOs();
        this.deviceNo = DeviceUtils.getDeviceNo();
        this.localMac = DeviceUtils.getLocalMacAddressFromIp();
        this.androidId = DeviceUtils.getAndroidId();
    }

    public String getModel() {
        return model;
    }

    public String getOperatorOs() {
        return operatorOs;
    }

    public String getDeviceNo() {
        return deviceNo;
    }

    public String getLocalMac() {
        return localMac;
    }

    public String getAndroidId() {
        return androidId;
    }
}
