/*
 * Holds four string values for one channel package: its ID, two host addresses and a gray-release
 * device list, all set and read through plain accessors.
 */
package com.meltevia.integrate.reshotfix.bean;

public class HostBean {

    /**
     * 渠道包的ID
     */
    private String packageId;

    /**
     * 抽象渠道地址
     */
    private String abstractHostUrl;

    /**
     * 渠道的地址
     */
    private String channelHostUrl;

    /**
     * 灰度设备列表
     */
    private String grayDevices;

    /**
     * No setter checks or changes its input, so null or empty strings are stored as given and the
     * matching getter returns them unchanged.
     */
    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public String getPackageId() {
        return packageId;
    }

    public void setAbstractHostUrl(String abstractHostUrl) {
        this.abstractHostUrl = abstractHostUrl;
    }

    public String getAbstractHostUrl() {
        return abstractHostUrl;
    }

    public void setChannelHostUrl(String channelHostUrl) {
        this.channelHostUrl = channelHostUrl;
    }

    public String getChannelHostUrl() {
        return channelHostUrl;
    }

    public void setGrayDevices(String grayDevices) {
        this.grayDevices = grayDevices;
    }

    /**
     * The device list stays a single string; this class defines no separator, so splitting it into
     * devices is up to the caller.
     */
    public String getGrayDevices() {
        return grayDevices;
    }
}
