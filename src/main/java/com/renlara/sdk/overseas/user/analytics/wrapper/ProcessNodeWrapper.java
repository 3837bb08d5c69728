/*
 * Holds one analytics step: a node id, an event name, a description and a process type. transform
 * copies the first three into a ProcessBean, and LoginProcessHelper passes the type alongside it.
 */
package com.renlara.sdk.overseas.user.analytics.wrapper;

import com.renlara.sdk.data.bean.ProcessBean;

public class ProcessNodeWrapper {

    private int processNode;
    private String eventName;
    private String eventDescribe;
    /**
     * 0 when built by newInstance, 1 when built by newRequiredInstance; the setter can change it
     * later.
     */
    private int processType;

    private ProcessNodeWrapper(int processNode, String eventName, String eventDescribe) {
        this(processNode, eventName, eventDescribe, 0);
    }

    private ProcessNodeWrapper(int processNode, String eventName, String eventDescribe, int processType) {
        this.processNode = processNode;
        this.eventName = eventName;
        this.eventDescribe = eventDescribe;
        this.processType = processType;
    }

    public static ProcessNodeWrapper newInstance(int processNode, String eventName, String eventDescribe) {
        return new ProcessNodeWrapper(processNode, eventName, eventDescribe);
    }

    /**
     * The only difference from newInstance is the process type of 1.
     */
    public static ProcessNodeWrapper newRequiredInstance(int processNode, String eventName, String eventDescribe) {
        return new ProcessNodeWrapper(processNode, eventName, eventDescribe, 1);
    }

    public int getProcessNode() {
        return processNode;
    }

    /**
     * The fields are mutable, so a wrapper kept in a shared field, such as the login-list node
     * that AccountType passes, would carry a change into every later event.
     */
    public void setProcessNode(int processNode) {
        this.processNode = processNode;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public String getEventDescribe() {
        return eventDescribe;
    }

    public void setEventDescribe(String eventDescribe) {
        this.eventDescribe = eventDescribe;
    }

    public int getProcessType() {
        return processType;
    }

    public void setProcessType(int processType) {
        this.processType = processType;
    }

    /**
     * Builds a new bean from the current field values on each call; the process type is not part
     * of it.
     */
    public ProcessBean transform() {
        return new ProcessBean(eventName, eventDescribe, processNode);
    }
}
