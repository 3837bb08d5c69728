package com.renlara.sdk.overseas.event;

import android.app.Application;
import android.os.Bundle;

import com.renlara.sdk.data.event.base.BaseDataEvent;
import com.renlara.sdk.overseas.entity.AdvertisementEntity;
import com.renlara.sdk.overseas.event.entity.RoleInfoEntity;

import java.util.Map;

/**
 * Entry point for event reporting. Implementations route trackByAd calls to ad channels and
 * trackByRData calls to the data event system.
 */
public interface EventManager {

    /**
     * 初始化 Channel
     *
     * @param context 上下文
     * @param entity  广告相关配置
     */
    void init(Application context, AdvertisementEntity entity);

    /**
     * 获取服务器配置事件映射
     */
    void requestEventConfig();

    /**
     * 事件埋点上报
     *
     * @param type       事件
     * @param entity     角色信息
     * @param eventVoMap 扩展数据字段
     */
    void trackByAd(int type, RoleInfoEntity entity, Bundle eventVoMap);

    /**
     * 事件埋点上报
     *
     * @param type       事件
     * @param entity     角色信息
     * @param bundle     扩展数据字段
     */
    void trackByAd(String type, RoleInfoEntity entity, Bundle bundle);

    /**
     * 自定义事件埋点上报
     * @param eventName 自定义事件
     * @param params 扩展数据字段
     */
    void trackByRData(String eventName,Map<String,Object> params);

    /**
     * 事件埋点上报
     *
     * @param data       R7事件BaseDataEvent
     */
    void trackByRData(BaseDataEvent data);

    /**
     * 上报角色数据
     */
    void submitRoleData(int status, RoleInfoEntity entity, Bundle bundle);

    /**
     * 页面显示
     */
    void onResume();

    /**
     * 页面隐藏
     */
    void onPause();
}
