/*
 * Base for HTTP requests: subclasses must supply a relative URL and a ResponseHandler, and may
 * override the defaults for headers (a new empty map), params (null) and content type
 * (form-urlencoded). Each request also carries cookie values, a start time and a state that
 * callers move between START, RUNNING, CANCEL and FINISH with setState.
 */
package com.renlara.sdk.common.network.core;

import java.util.HashMap;
import java.util.Map;

public abstract class HttpBasicRequest {

    /**
     * 日志标记
     */
    public static final String LOG_TAG = "Road7-NetWork";

    /**
     * 参数与值连接符号
     */
    public static final String HTTP_REQ_ENTITY_MERGE = "=";

    /**
     * 请求实体拼接符号
     */
    public static final String HTTP_REQ_ENTITY_JOIN = "&";
    /**
     * Cookie name-value pairs for this request; the field is public and mutable and has no
     * accessor.
     */
    public HashMap<String, String> cookieInfo = new HashMap<String, String>();
    /**
     * 请求发起时间
     */
    protected long requestTime = 0;

    private STATE state = STATE.START;


    public STATE getState() {
        return state;
    }

    public void setState(STATE state) {
        this.state = state;
    }

    /**
     * 请求是否被取消
     */
    public boolean isCancel() {
        // Only CANCEL counts, so a request in FINISH reports false.
        return this.state == STATE.CANCEL;
    }

    /**
     * 请求头设置
     */
    public Map<String, String> getRequestHeaders() {

        return new HashMap<String, String>();
    }

    /**
     * 请求参数设置
     */
    public Map<String, Object> getParams() {
        return null;
    }

    /**
     * 网络请求 发起时间
     *
     * @param requestTime 发起时间
     */
    public void setRequestTime(long requestTime) {
        this.requestTime = requestTime;
    }

    /**
     * 请求内容类型 用于设置 Content-Type
     */
    public String getContentType() {
        return "application/x-www-form-urlencoded";
    }

    /**
     * 请求链接
     */
    public abstract String getRelativeUrl();

    public abstract ResponseHandler getResponseHandler();

    enum STATE {
        START, RUNNING, CANCEL, FINISH
    }
}
