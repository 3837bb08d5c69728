/*
 * Records a page view built from a PageBean's name and description. It declares no instance fields
 * beyond those of BaseDataEvent.
 */
package com.renlara.sdk.data.event;

import com.renlara.sdk.common.util.JsonUtils;
import com.renlara.sdk.data.bean.PageBean;
import com.renlara.sdk.data.event.base.BaseDataEvent;
import com.renlara.sdk.data.event.base.EventSource;
import com.renlara.sdk.data.interfaces.IRoleInfo;

import java.io.Serializable;
import java.util.Map;

/**
 * Function:    页面事件
 */

public class PageViewEvent extends BaseDataEvent implements Serializable {

    private static final String EVENT_TYPE = "PageViewEvent";

    public PageViewEvent(EventSource eventSource, PageBean pageBean, Map<String, Object> eventExtra) {
        this(eventSource, pageBean, null, eventExtra);
    }

    public PageViewEvent(EventSource eventSource, PageBean pageBean, IRoleInfo roleInfo, Map<String, Object> eventExtra) {
        // The EventSource enum is reduced to its int code here, and the PageBean is read only for
        // its name and description.
        super(eventSource.getSource(), pageBean.getName(), pageBean.getDescribe(), roleInfo, eventExtra);
    }

    @Override
    public Map<String, Object> fieldToMap() {
        return JsonUtils.getMap(JsonUtils.toJson(this));
    }

    @Override
    public String getEventType() {
        return EVENT_TYPE;
    }
}
