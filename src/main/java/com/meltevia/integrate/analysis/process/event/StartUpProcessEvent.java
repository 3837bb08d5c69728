/*
 * Process event for the start-up group that can be created with or without role info. Both
 * constructors end in the four-argument one, which passes a fixed 1 to ProcessEvent and then sets
 * the group label.
 */
package com.meltevia.integrate.analysis.process.event;

import com.renlara.sdk.data.bean.ProcessBean;
import com.renlara.sdk.data.event.ProcessEvent;
import com.renlara.sdk.data.event.base.EventSource;
import com.renlara.sdk.data.interfaces.IRoleInfo;

import java.util.Map;

/**
 * 描述：启动到登录流程埋点
 */
public final class StartUpProcessEvent extends ProcessEvent {

    private static final String PROCESS_GROUP = "StartUp2Login";

    public StartUpProcessEvent(EventSource eventSource, ProcessBean eventBean,Map<String, Object> businessInfo) {
        // Used by StartUpProcessHelper, which has no role info to supply, so the role slot is
        // passed as null.
        this(eventSource, eventBean, null, businessInfo);
    }

    public StartUpProcessEvent(EventSource eventSource, ProcessBean eventBean, IRoleInfo roleInfo,  Map<String, Object> businessInfo) {
        super(eventSource, eventBean, roleInfo, 1, businessInfo);
        this.setProcessGroup(PROCESS_GROUP);
    }
}
