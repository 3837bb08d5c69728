/*
 * Records a process event from a ProcessBean. Besides the base fields, it carries a process type
 * and the bean's node number. Every constructor chains into the five-argument one, which fills
 * both values. fieldToMap then serializes the whole object for BaseDataEvent.transform.
 */
package com.renlara.sdk.data.event;

import com.renlara.sdk.common.util.JsonUtils;
import com.renlara.sdk.data.bean.ProcessBean;
import com.renlara.sdk.data.event.base.BaseDataEvent;
import com.renlara.sdk.data.event.base.EventSource;
import com.renlara.sdk.data.interfaces.IRoleInfo;

import java.io.Serializable;
import java.util.Map;

/**
 * Function:    流程事件
 */

public class ProcessEvent extends BaseDataEvent implements Serializable {

    private static final String EVENT_TYPE = "ProcessEvent";

    /**
     * No constructor sets this, so it stays null unless setProcessGroup is called.
     */
    private String processGroup;

    private String processType;

    private int processNode;

    public ProcessEvent(EventSource eventSource, ProcessBean processInfo, Map<String, Object> eventExtra) {
        this(eventSource, processInfo, null, eventExtra);
    }

    public ProcessEvent(EventSource eventSource, ProcessBean processInfo, IRoleInfo roleInfo, Map<String, Object> eventExtra) {
        // Constructors without an explicit process type use 1.
        this(eventSource, processInfo, roleInfo, 1, eventExtra);
    }

    public ProcessEvent(EventSource eventSource, ProcessBean processInfo, int processType, Map<String, Object> eventExtra) {
        this(eventSource, processInfo, null, processType, eventExtra);
    }

    public ProcessEvent(EventSource eventSource, ProcessBean processInfo, IRoleInfo roleInfo, int processType, Map<String, Object> eventExtra) {
        super(eventSource.getSource(), processInfo.getName(), processInfo.getDescribe(), roleInfo, eventExtra);
        // The type is stored as a string, so 3 becomes "3"; setProcessType converts the same way
        // even though it takes an int.
        this.processType = String.valueOf(processType);
        // The node number is copied once from the bean, so later changes to the bean do not reach
        // the event.
        this.processNode = processInfo.getNode();
    }

    @Override
    public Map<String, Object> fieldToMap() {
        return JsonUtils.getMap(JsonUtils.toJson(this));
    }

    @Override
    public String getEventType() {
        return EVENT_TYPE;
    }

    public String getProcessGroup() {
        return processGroup;
    }

    public void setProcessGroup(String processGroup) {
        this.processGroup = processGroup;
    }

    public String getProcessType() {
        return processType;
    }

    public void setProcessType(int processType) {
        this.processType = String.valueOf(processType);
    }

    public int getProcessNode() {
        return processNode;
    }

    public void setProcessNode(int processNode) {
        this.processNode = processNode;
    }
}
