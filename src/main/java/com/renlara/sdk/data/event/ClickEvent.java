/*
 * Records a click event. The clicked element's name and description come from a ClickBean, along
 * with the name and description of the page it sits on. BaseDataEvent supplies the shared
 * identity, role and timing fields.
 */
package com.renlara.sdk.data.event;

import com.renlara.sdk.common.util.JsonUtils;
import com.renlara.sdk.data.bean.ClickBean;
import com.renlara.sdk.data.event.base.BaseDataEvent;
import com.renlara.sdk.data.event.base.EventSource;
import com.renlara.sdk.data.interfaces.IRoleInfo;

import java.io.Serializable;
import java.util.Map;

/**
 * Function:    点击事件
 */

public class ClickEvent extends BaseDataEvent implements Serializable {

    private String pageName;

    private String pageDescribe;

    private static final String EVENT_TYPE = "ClickEvent";

    public ClickEvent(EventSource eventSource, ClickBean clickBean, Map<String, Object> eventExtra) {
        // With no role info, the base constructor leaves gameZoneId and roleId as empty strings.
        this(eventSource, clickBean, null, eventExtra);
    }

    public ClickEvent(EventSource eventSource, ClickBean clickBean, IRoleInfo roleInfo, Map<String, Object> eventExtra) {
        super(eventSource.getSource(), clickBean.getName(), clickBean.getDescribe(), roleInfo, eventExtra);
        // The page fields are read from the bean here, after the base constructor has already
        // captured channel data and the trigger time.
        this.pageName = clickBean.getPageName();
        this.pageDescribe = clickBean.getPageDescribe();
    }

    @Override
    public Map<String, Object> fieldToMap() {
        // Serializes this object with JsonUtils and parses the JSON back into a map, which
        // BaseDataEvent.transform edits before sending.
        return JsonUtils.getMap(JsonUtils.toJson(this));
    }

    @Override
    public String getEventType() {
        return EVENT_TYPE;
    }

    public String getPageName() {
        return pageName;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public void setPageDescribe(String pageDescribe) {
        this.pageDescribe = pageDescribe;
    }

    public String getPageDescribe() {
        return pageDescribe;
    }
}
