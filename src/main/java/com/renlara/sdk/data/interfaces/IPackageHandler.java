/*
 * Contract shared by the cache, heartbeat and request handlers: init, flush cached data, or send
 * one or many tracked events. Each implementation may leave some methods as logging only.
 */
package com.renlara.sdk.data.interfaces;

import com.renlara.sdk.data.RDataConfig;
import com.renlara.sdk.data.bean.RDataEvent;

import java.util.ArrayList;

public interface IPackageHandler {

    /**
     * 初始化
     */
    void init(RDataConfig config);


    /**
     * 发送缓存数据
     */
    void sendPackage();

    /**
     * 发送单条埋点数据
     */
    void sendPackage(RDataEvent data);

    /**
     * 发送批量埋点数据
     */

    void sendPackage(ArrayList<RDataEvent> dataList);

}
