/*
 * Abstract base for the SDK's tracked events. At construction it captures the SDK's lifecycle
 * uuid, the app and channel identity from the initialized RData config, optional role info, and
 * the trigger time. Subclasses supply getEventType and fieldToMap. transform turns the subclass's
 * map into an RDataEvent by flattening eventExtra into it and adding the funnel version.
 */
package com.renlara.sdk.data.event.base;

import com.renlara.sdk.data.RData;
import com.renlara.sdk.data.bean.ChannelInfo;
import com.renlara.sdk.data.bean.RDataEvent;
import com.renlara.sdk.data.interfaces.IRoleInfo;

import java.io.Serializable;
import java.util.Map;

/**
 * Function:    基础事件类
 */

public abstract class BaseDataEvent implements Serializable {

    //漏斗版本号
    private static final String FUNNEL_VERSION = "4";

    //生命周期id
    private final String lifecycleId = RData.getDataInstance().getUuid();
    /**
     * appId and the channel, SDK-version and package fields stay null unless channel data is
     * copied in the constructor. thirdUserId, gameZoneId and roleId start as empty strings
     * instead.
     */
    private String appId;
    private String thirdUserId = "";
    private String gameZoneId = "";
    private String roleId = "";
    private String channelId;
    private String channelName;
    private String childChannelId;
    private String childChannelName;
    private String childChannelIdNew;
    private String childChannelNameNew;
    private String sdkVersion;
    private String sdkAbstractVersion;
    private String packageId;
    /**
     * Set to System.currentTimeMillis() when the event is built; setTriggerTime can replace it.
     */
    protected long triggerTime;
    protected final String eventName;
    protected final String eventType;
    protected final String eventDescribe;
    protected final int eventSource;
    protected Map<String, Object> eventExtra;

    /**
     * The lifecycleId initializer, which reads the RData uuid, runs before this body, so each
     * event keeps the uuid current at its creation.
     */
    protected BaseDataEvent(int eventSource, String eventName, String eventDescribe, IRoleInfo roleInfo,
                            Map<String, Object> eventExtra) {
        // Channel data is copied only when RData reports it is initialized and its config holds
        // channel info; otherwise those fields keep their defaults.
        if (RData.getDataInstance().initStatus()) {
            ChannelInfo channelInfo = RData.getDataInstance().getDataConfig().getChannelInfo();
            if (channelInfo != null) {
                this.appId = channelInfo.getAppId();
                this.packageId = channelInfo.getPackageId();
                this.channelId = channelInfo.getChannelId();
                this.channelName = channelInfo.getChannelName();
                this.childChannelId = channelInfo.getChildChannelId();
                this.childChannelName = channelInfo.getChildChannelName();
                this.childChannelIdNew = channelInfo.getChildChannelIdNew();
                this.childChannelNameNew = channelInfo.getChildChannelNameNew();
                this.sdkVersion = channelInfo.getSdkVersion();
                this.sdkAbstractVersion = channelInfo.getSdkAbstractVersion();
                this.thirdUserId = channelInfo.getThirdUserId();
            }
        }
        // A null roleInfo leaves gameZoneId and roleId as empty strings.
        if (roleInfo != null) {
            setGameZoneId(roleInfo.getGameZoneId());
            setRoleId(roleInfo.getRoleId());
        }
        this.eventSource = eventSource;
        this.eventName = eventName;
        this.eventDescribe = eventDescribe;
        // This calls the subclass's getEventType from the base constructor. The subclasses shown
        // return a static constant, which is available even before their own fields are set.
        this.eventType = getEventType();
        this.eventExtra = eventExtra;
        this.triggerTime = System.currentTimeMillis();
    }

    /**
     * 事件转换为发送可用的定义
     *
     * @return RDataEvent
     */
    public final RDataEvent transform() {
        Map<String, Object> typeMap = fieldToMap();
        typeMap.remove(eventName);
        // The nested eventExtra entry is dropped, and its entries are merged at the top level
        // instead. For example, extra {level=5} adds level=5 beside the regular fields, and an
        // extra key that shares a field's name overwrites that field.
        typeMap.remove("eventExtra");
        // A null or empty extra map adds nothing.
        if (this.eventExtra != null && !this.eventExtra.isEmpty()) {
            typeMap.putAll(eventExtra);
        }
        // Added after the merge, so this overrides any funnelVersion key that came from
        // eventExtra.
        typeMap.put("funnelVersion", FUNNEL_VERSION);
        // The RDataEvent receives the event name separately, along with the flattened map.
        return new RDataEvent(eventName, typeMap);
    }

    /**
     * 获取json格式数据
     *
     * @return map
     */
    protected abstract Map<String, Object> fieldToMap();

    /**
     * 获取类型
     *
     * @return string
     */
    protected abstract String getEventType();

    public String getEventName() {
        return eventName;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getThirdUserId() {
        return thirdUserId;
    }

    public void setThirdUserId(String thirdUserId) {
        this.thirdUserId = thirdUserId;
    }

    public String getGameZoneId() {
        return gameZoneId;
    }

    public void setGameZoneId(String gameZoneId) {
        this.gameZoneId = gameZoneId;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getChildChannelId() {
        return childChannelId;
    }

    public void setChildChannelId(String childChannelId) {
        this.childChannelId = childChannelId;
    }

    public String getChildChannelName() {
        return childChannelName;
    }

    public void setChildChannelName(String childChannelName) {
        this.childChannelName = childChannelName;
    }

    public String getChildChannelIdNew() {
        return childChannelIdNew;
    }

    public void setChildChannelIdNew(String childChannelIdNew) {
        this.childChannelIdNew = childChannelIdNew;
    }

    public String getChildChannelNameNew() {
        return childChannelNameNew;
    }

    public void setChildChannelNameNew(String childChannelNameNew) {
        this.childChannelNameNew = childChannelNameNew;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public String getSdkAbstractVersion() {
        return sdkAbstractVersion;
    }

    public void setSdkAbstractVersion(String sdkAbstractVersion) {
        this.sdkAbstractVersion = sdkAbstractVersion;
    }

    public String getPackageId() {
        return packageId;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public long getTriggerTime() {
        return triggerTime;
    }

    public void setTriggerTime(long triggerTime) {
        this.triggerTime = triggerTime;
    }

    public String getEventDescribe() {
        return eventDescribe;
    }

    public int getEventSource() {
        return eventSource;
    }

    public Map<String, Object> getEventExtra() {
        return eventExtra;
    }

    /**
     * Replaces the map that transform later merges; only entries present at transform time are
     * sent.
     */
    public void setEventExtra(Map<String, Object> eventExtra) {
        this.eventExtra = eventExtra;
    }

    public String getLifecycleId() {
        return lifecycleId;
    }
}
