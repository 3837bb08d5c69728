/*
 * Payment tracking event that forwards its source, process bean, role info and business map to
 * ProcessEvent along with a fixed 1, then labels itself with the PayProcessEvent group.
 */
package com.meltevia.integrate.analysis.process.event;

import com.renlara.sdk.data.bean.ProcessBean;
import com.renlara.sdk.data.event.ProcessEvent;
import com.renlara.sdk.data.event.base.EventSource;
import com.renlara.sdk.data.interfaces.IRoleInfo;

import java.util.Map;

public class PayProcessEvent extends ProcessEvent {

    private static final String PROCESS_GROUP = "PayProcessEvent";

    public PayProcessEvent(EventSource eventSource, ProcessBean eventBean, IRoleInfo roleInfo,  Map<String, Object> businessInfo) {
        super(eventSource, eventBean, roleInfo, 1, businessInfo);
        this.setProcessGroup(PROCESS_GROUP);
    }
}
