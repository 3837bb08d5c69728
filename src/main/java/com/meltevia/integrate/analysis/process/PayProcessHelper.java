/*
 * Builds tracking events for the payment flow. A caller turns an integer node code into its
 * predefined ProcessBean with getPayProcessBean, then passes that bean and a business map to
 * getPayProcessEvent. The role parameters stored by setRoleParams on the shared singleton are
 * converted to role info for each event, so they need to be set before events are built. The event
 * source is chosen from the bean's node code alone.
 */
package com.meltevia.integrate.analysis.process;

import com.meltevia.integrate.analysis.LogPoints;
import com.meltevia.integrate.analysis.process.event.PayProcessEvent;
import com.meltevia.integrate.analysis.process.node.PayProcessNode;
import com.meltevia.integrate.bean.RoleParams;
import com.renlara.sdk.common.util.LogUtils;
import com.renlara.sdk.data.bean.ProcessBean;
import com.renlara.sdk.data.event.base.EventSource;
import com.renlara.sdk.data.interfaces.IRoleInfo;

import java.util.Map;

public class PayProcessHelper {

    /**
     * Created on the first getInstance call and returned by every later one.
     */
    private static PayProcessHelper instance;
    /**
     * Shared by every event built afterwards, until another setRoleParams call replaces it.
     */
    private RoleParams roleParams;

    private PayProcessHelper(){}

    public static PayProcessHelper getInstance(){
        if (instance == null){
            instance = new PayProcessHelper();
        }
        return instance;
    }

    public void setRoleParams(RoleParams roleParams) {
        this.roleParams = roleParams;
    }

    public PayProcessEvent getPayProcessEvent(ProcessBean eventBean, Map<String,Object> businessMap){
        // A missing value is only logged, and the event is still built with whatever
        // LogPoints.transform returns for null.
        if(roleParams == null){
            LogUtils.e("PayProcessEvent roleInfo is null !");
        }
        IRoleInfo roleInfo = LogPoints.transform(roleParams);

        // eventBean must be non-null, because its node code is read to choose the source.
        return new PayProcessEvent(getEventSource(eventBean.getNode()), eventBean, roleInfo, businessMap);
    }

    /**
     * Returns the shared constant for a known code, so callers receive the same instance each
     * time; any other code, such as 50500, gets null.
     */
    public ProcessBean getPayProcessBean(int node) {
        if (node == PayProcessNode.PAY_START) {
            return PayProcessNode.PROCESS_EVENT_PAY_START;
        } else if (node == PayProcessNode.PAY_CHANNEL_APPEND_INFO_START) {
            return PayProcessNode.PROCESS_EVENT_PAY_CHANNEL_APPEND_INFO_START;
        } else if (node == PayProcessNode.PAY_CHANNEL_APPEND_INFO_END) {
            return PayProcessNode.PROCESS_EVENT_PAY_CHANNEL_APPEND_INFO_END;
        } else if (node == PayProcessNode.PAY_ABSTRACT_CREATE_ORDER_START) {
            return PayProcessNode.PROCESS_EVENT_PAY_ABSTRACT_CREATE_ORDER_START;
        } else if (node == PayProcessNode.PAY_ABSTRACT_CREATE_ORDER_END) {
            return PayProcessNode.PROCESS_EVENT_PAY_ABSTRACT_CREATE_ORDER_END;
        } else if (node == PayProcessNode.PAY_CHANNEL_PAY_START) {
            return PayProcessNode.PROCESS_EVENT_PAY_CHANNEL_PAY_START;
        } else if (node == PayProcessNode.PAY_CHANNEL_PAY_END) {
            return PayProcessNode.PROCESS_EVENT_PAY_CHANNEL_PAY_END;
        } else if (node == PayProcessNode.PAY_ABSTRACT_DEDUCTION_START) {
            return PayProcessNode.PROCESS_EVENT_PAY_ABSTRACT_DEDUCTION_START;
        } else if (node == PayProcessNode.PAY_ABSTRACT_DEDUCTION_END) {
            return PayProcessNode.PROCESS_EVENT_PAY_ABSTRACT_DEDUCTION_END;
        } else if (node == PayProcessNode.PAY_END) {
            return PayProcessNode.PROCESS_EVENT_PAY_END;
        }

        return null;
    }
    private EventSource getEventSource(int nodeNumber) {
        final EventSource eventSource;

        if (isAchievePayNode(nodeNumber)) {
            eventSource = EventSource.ACHIEVE;
        } else {
            eventSource = EventSource.ABSTRACT;
        }

        return eventSource;
    }

    /**
     * Both bounds are exclusive: 55500 gives ACHIEVE, while 55000, 56000 and every other named
     * payment code give ABSTRACT.
     */
    private static boolean isAchievePayNode(int nodeNumber) {
        return nodeNumber > PayProcessNode.PAY_CHANNEL_PAY_START
                && nodeNumber < PayProcessNode.PAY_CHANNEL_PAY_END;
    }
}
