package com.renlara.sdk.overseas.event;

import android.app.Application;
import android.os.Bundle;

import com.renlara.sdk.overseas.entity.AdvertisementEntity;
import com.renlara.sdk.overseas.event.entity.EventDataEntity;

import java.util.List;

/**
 * One advertising or analytics channel. getEventType selects which server event configurations
 * apply to it.
 */
public interface AdChannel {

    /**
     * 安装广告（初始化）
     */
     void install(Application application,AdvertisementEntity advertisementEntity);

    /**
     * 获取渠道接口类型 {@link R7AppEventConstants#TYPE_CREATE_ROLE}
     * @return single type
     */
    int getEventType();

    /**
     * 发送事件
     */
     void track(String eventName, Bundle b, List<EventDataEntity> eventDataEntities);

    /**
     * 记录升级
     * @param bundle 通过 bundle 发送
     */
    void levelUp(Bundle bundle);

    /**
     * 记录创建角色
     * @param bundle 通过 bundle 发送
     */
    void createRole(Bundle bundle);

    /**
     * 记录用户登录
     * @param bundle 通过 bundle 发送
     */
    void login(Bundle bundle);

    /**
     * 记录进入游戏
     * @param bundle 通过 bundle 发送
     */
    void enterGame(Bundle bundle) ;

    /**
     * 记录储值
     */
    void purchase(Bundle bundle) ;

    /**
     * 记录完成教学
     * @param bundle 通过 bundle 发送
     */
    void completedTutorial(Bundle bundle);

    /**
     * 记录加载
     */
    void loading(Bundle bundle);

    /**
     * 用户注册
     */
    void register(Bundle bundle);

    /**
     * 记录升级
     */
    void upgrade(Bundle bundle);

    /**
     * 在 Activity#onResume 执行
     */
    void onResume();

    /**
     * 在 Activity#onPause 执行
     */
    void onPause();

    /**
     * 设置push Token
     */
    void setPushToken(String token);

    /**
     * 记录初始化事件
     */
    void initEvent(Bundle bundle);

}
