package com.renlara.sdk.common.device;

public interface DeviceCallback {
    /**
     * 获取设备信息回调
     *
     * @param status 状态（-1：失败，0：成功）
     * @param msg    错误信息
     * @param result 结果
     */
    void onResult(int status, String msg, long result);
}
