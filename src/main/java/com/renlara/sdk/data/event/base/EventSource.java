/*
 * Lists where an event came from: the game, aggregation layer, implementation layer or channel
 * layer. Each has the int code that BaseDataEvent stores as eventSource.
 */
package com.renlara.sdk.data.event.base;

/**
 * Function:    事件来源
 */

public enum EventSource {
    //游戏
    GAME(0, "游戏"),
    //聚合层
    ABSTRACT(1, "聚合层"),
    //实现层
    ACHIEVE(2, "实现层"),
    //渠道层
    CHANNEL(3, "渠道层");

    private final int source;
    private final String describe;

    EventSource(int source, String describe) {
        this.source = source;
        this.describe = describe;
    }

    public int getSource() {
        return source;
    }

    public String getDescribe() {
        return describe;
    }
}
