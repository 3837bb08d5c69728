/*
 * Reports login-flow analytics. Each public method turns a ProcessNodeWrapper into a ProcessBean
 * and wraps it in a LoginProcessEvent. That event carries the channel source, the wrapper's
 * process type and a business map, and goes to the shared Road7SDK instance through trackByRData.
 * The protocol and login variants first check the wrapper's node against ProcessNode and silently
 * drop it when it belongs to another group. The auth variant reports any node. The one-argument
 * overloads fill the business map from Constants.getSuccessExtraMap().
 */
package com.renlara.sdk.overseas.user.analytics;

import android.util.Log;

import com.renlara.sdk.data.bean.ProcessBean;
import com.renlara.sdk.data.config.Constants;
import com.renlara.sdk.data.event.ProcessEvent;
import com.renlara.sdk.data.event.base.EventSource;
import com.renlara.sdk.overseas.core.Road7SDK;
import com.renlara.sdk.overseas.user.analytics.bean.LoginProcessEvent;
import com.renlara.sdk.overseas.user.analytics.node.ProcessNode;
import com.renlara.sdk.overseas.user.analytics.wrapper.ProcessNodeWrapper;

import java.util.Map;

public class LoginProcessHelper {

    /**
     * 协议书点击事件
     * @param wrapper ProcessNodeWrapper
     */
    public static void protocolProcess(ProcessNodeWrapper wrapper) {
        protocolProcess(wrapper, Constants.getSuccessExtraMap());
    }

    /**
     * 协议书点击事件
     *
     * @param wrapper       ProcessNodeWrapper
     * @param businessMap ExtraBean
     */
    public static void protocolProcess(ProcessNodeWrapper wrapper, Map<String, Object> businessMap) {
        // A wrapper whose node is not a protocol node returns here, so no event is built or sent.
        if (!ProcessNode.isProtocolNode(wrapper.getProcessNode())) {
            return;
        }
        ProcessBean processBean = wrapper.transform();
        ProcessEvent processEvent = new LoginProcessEvent(EventSource.CHANNEL, processBean, wrapper.getProcessType(), businessMap);
        trackDataEvent(processEvent);
    }

    /**
     * 登录流程事件
     *
     * @param wrapper ProcessNodeWrapper
     */
    public static void loginProcess(ProcessNodeWrapper wrapper) {
        loginProcess(wrapper, Constants.getSuccessExtraMap());
    }

    /**
     * 登录流程事件
     *
     * @param wrapper       ProcessNodeWrapper
     * @param map ExtraBean
     */
    public static void loginProcess(ProcessNodeWrapper wrapper, Map<String, Object> map) {
        // Same gate for login nodes; AccountType.getLoginList passes its login-list node through
        // here.
        if (!ProcessNode.isLoginNode(wrapper.getProcessNode())) {
            return;
        }
        ProcessBean processBean = wrapper.transform();
        ProcessEvent processEvent = new LoginProcessEvent(EventSource.CHANNEL, processBean, wrapper.getProcessType(), map);
        trackDataEvent(processEvent);
    }

    /**
     * 授权流程事件
     *
     * @param wrapper       ProcessNodeWrapper
     * @param businessMap ExtraBean
     */
    public static void authProcess(ProcessNodeWrapper wrapper, Map<String, Object> businessMap) {
        // There is no node check here, so a wrapper of any group is reported.
        ProcessBean processBean = wrapper.transform();
        ProcessEvent processEvent = new LoginProcessEvent(EventSource.CHANNEL, processBean, wrapper.getProcessType(), businessMap);
        trackDataEvent(processEvent);
    }

    /**
     * A null event is logged under the Road7 tag and is not forwarded to the SDK.
     */
    private static void trackDataEvent(ProcessEvent baseDataEvent) {
        if (baseDataEvent == null) {
            Log.e("Road7", "BaseDataEvent is empty !");
            return;
        }
        Road7SDK.getInstance().trackByRData(baseDataEvent);
    }

}
