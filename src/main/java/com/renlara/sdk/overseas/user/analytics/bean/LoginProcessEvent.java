/*
 * Gives every login-stage analytics event a fixed process group name on top of the base
 * ProcessEvent.
 */
package com.renlara.sdk.overseas.user.analytics.bean;

import com.renlara.sdk.data.bean.ProcessBean;
import com.renlara.sdk.data.event.ProcessEvent;
import com.renlara.sdk.data.event.base.EventSource;
import com.renlara.sdk.data.interfaces.IRoleInfo;

import java.util.Map;

public class LoginProcessEvent extends ProcessEvent {

    private static final String PROCESS_GROUP = "StartUp2Login";

    public LoginProcessEvent(EventSource eventSource, ProcessBean processBean, int processType, Map<String, Object> businessMap) {
        // Events built through this constructor carry no role information.
        this(eventSource, processBean, null, processType, businessMap);
    }

    public LoginProcessEvent(EventSource eventSource, ProcessBean processBean, IRoleInfo roleInfo, int processType, Map<String, Object> businessMap) {
        super(eventSource, processBean, roleInfo, processType, businessMap);
        // This runs for both constructors, since the shorter one delegates here.
        setProcessGroup(PROCESS_GROUP);
    }
}
