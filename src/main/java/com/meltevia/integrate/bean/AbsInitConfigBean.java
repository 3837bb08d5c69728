/*
 * Resolves hotfix host URLs from a parameter string through ResHotfixManager and keeps them only
 * when the current device passes the gray-device check. The constructor does all the work once,
 * and the getters return the captured URLs. Both URLs stay null if no HostBean was read or the
 * device is rejected.
 */
package com.meltevia.integrate.bean;

import android.text.TextUtils;

import com.meltevia.integrate.reshotfix.ResHotfixManager;
import com.meltevia.integrate.reshotfix.bean.HostBean;
import com.renlara.sdk.common.util.DeviceUtils;
import com.renlara.sdk.common.util.LogUtils;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

public class AbsInitConfigBean implements Serializable {

    private String abstractHostUrl;
    private String channelHostUrl;

    /**
     * Package-private, so instances are created only within this package. A null HostBean leaves
     * both URLs null.
     */
    AbsInitConfigBean(String params) {
        HostBean hostBean = ResHotfixManager.getInstance().readHotfixRes(params);
        if (hostBean == null) {
            return;
        }
        if (checkWhiteList(hostBean.getGrayDevices())) {
            abstractHostUrl = hostBean.getAbstractHostUrl();
            LogUtils.d("热更聚合层域名:" + abstractHostUrl);
            channelHostUrl = hostBean.getChannelHostUrl();
            LogUtils.d("热更渠道域名:" + channelHostUrl);
        } else {
            LogUtils.e("不是灰度用户!");
        }

    }

    public String getAbstractHostUrl() {
        return abstractHostUrl;
    }

    public String getChannelHostUrl() {
        return channelHostUrl;
    }

    /**
     * An empty list admits every device. Otherwise the device number must exactly equal one
     * comma-separated entry, so "A1,B2" admits "B2" but not "B".
     */
    private boolean checkWhiteList(String grayDevices) {
        if (TextUtils.isEmpty(grayDevices)) {
            return true;
        }
        String deviceNo = DeviceUtils.getDeviceNo();
        if (grayDevices.contains(",")) {
            //如果包含,号，以,号进行分隔各个灰度标识
            List<String> grayArray = Arrays.asList(grayDevices.split(","));
            return grayArray.contains(deviceNo);
        } else {
            //如果不包含，就与这个灰度标识进行比较，如果一样，就允许拉下发的热更文件
            return deviceNo.equals(grayDevices);
        }
    }
}
