/*
 * Contract for a pluggable device-ID source. It loads an ID asynchronously and reports through
 * DeviceCallback with these codes and messages, and exposes the verified ID and the device number.
 */
package com.renlara.sdk.common.device;

import android.content.Context;

public interface DeviceAction {
    int CODE_FAILED = -1;
    int CODE_SUCCESS = 0;

    String MSG_ERROR = "error";
    String MSG_SUCCESS = "success";
    String MSG_ERROR_NO_PRIVACY = "privacy_not_agreed";

    /**
     * 异步获取设备信息
     *
     * @param context  上下文
     * @param callback 回调方法
     */
    void asyncLoadDeviceId(Context context, DeviceCallback callback);

    /**
     * 获取验证后的设备id
     */
    String getRealDeviceId();

    /**
     * 获取设备号
     */
    String getDeviceNo();
}
