/*
 * Routes funnel tracking events to LogPoints.trackDataEvent. Callers name a step either by node
 * number or with a ready ProcessBean. A number is first resolved to a bean by the helper that owns
 * its range. The bean's own node then picks the helper that builds the event: init and login nodes
 * go to StartUpProcessHelper and pay nodes to PayProcessHelper. Nodes outside the three inclusive
 * ranges are logged as errors and nothing is sent. startUp and enterGame skip this routing and
 * build a StartUpProcessEvent directly.
 */
package com.meltevia.integrate.analysis;

import com.meltevia.integrate.analysis.process.PayProcessHelper;
import com.meltevia.integrate.analysis.process.StartUpProcessHelper;
import com.meltevia.integrate.analysis.process.event.StartUpProcessEvent;
import com.renlara.sdk.common.util.LogUtils;
import com.renlara.sdk.data.bean.ProcessBean;
import com.renlara.sdk.data.config.Constants;
import com.renlara.sdk.data.event.ProcessEvent;
import com.renlara.sdk.data.event.base.EventSource;
import com.renlara.sdk.data.interfaces.IRoleInfo;

import java.util.Map;

public class AbsProcessEventHelper {

    /**
     * 安卓设备启动游戏
     */
    public static void startUp() {

        ProcessBean eventBean = new ProcessBean("game_start_up", "App_启动", 0);
        StartUpProcessEvent processEvent = new StartUpProcessEvent(EventSource.ABSTRACT, eventBean, Constants.getSuccessExtraMap());
        LogPoints.trackDataEvent(processEvent);
    }

    /**
     * 进入游戏流程返回了，调用这个接口
     *
     * @param roleInfo roleInfo
     */
    public static void enterGame(IRoleInfo roleInfo) {
        // Node 40000 lies outside every range checked below, but it never passes through those
        // checks because the event is built here directly. The role info is attached to the event.
        ProcessBean eventBean = new ProcessBean("enter_game", "进入游戏", 40000);
        StartUpProcessEvent processEvent = new StartUpProcessEvent(EventSource.ABSTRACT, eventBean, roleInfo, Constants.getSuccessExtraMap());
        LogPoints.trackDataEvent(processEvent);
    }

    /**
     * 跟踪流程事件，使用默认渠道参数，正确结果
     *
     * @param processNode 表明是哪个流程事件
     */
    public static void trackProcessEvent(int processNode) {
        trackProcessEvent(processNode, Constants.getSuccessExtraMap());
    }

    /**
     * 跟踪流程事件，使用默认渠道参数，正确结果
     *
     * @param bean 自定义流程事件
     */
    public static void trackProcessEvent(ProcessBean bean) {
        trackProcessEvent(bean, Constants.getSuccessExtraMap());
    }

    /**
     * 跟踪流程事件
     *
     * @param processNode 表明是哪个流程事件
     * @param map         渠道参数
     */
    public static void trackProcessEvent(int processNode, Map<String, Object> map) {
        // For example, 20000 falls in the login range and is resolved by StartUpProcessHelper,
        // while 45000 matches no range and is dropped here.
        ProcessBean processBean = getProcessBean(processNode);
        if (processBean == null) {
            return;
        }
        trackProcessEvent(processBean, map);
    }

    /**
     * 跟踪流程事件
     *
     * @param processBean 自定义流程事件
     * @param map         渠道参数
     */
    public static void trackProcessEvent(ProcessBean processBean, Map<String, Object> map) {
        // The event is chosen by processBean.getNode(), so a hand-built bean whose node lies
        // outside every range is logged and dropped at this point. A null bean would throw on
        // getNode().
        ProcessEvent processEvent = getProcessEvent(processBean, map);
        if (processEvent == null) {
            return;
        }
        LogPoints.trackDataEvent(processEvent);
    }

    private static ProcessBean getProcessBean(int processNode) {
        if (isInitNode(processNode)) {
            return StartUpProcessHelper.getInstance().getInitProcessBean(processNode);
        } else if (isLoginNode(processNode)) {
            return StartUpProcessHelper.getInstance().getLoginProcessBean(processNode);
        } else if (isPayNode(processNode)) {
            return PayProcessHelper.getInstance().getPayProcessBean(processNode);
        } else {
            LogUtils.e("漏斗编号不符合规范!");
            return null;
        }
    }

    /**
     * Init and login nodes share one event builder; only the bean lookup in getProcessBean tells
     * them apart.
     */
    private static ProcessEvent getProcessEvent(ProcessBean processBean, Map<String, Object> map) {
        if (isInitNode(processBean.getNode()) || isLoginNode(processBean.getNode())) {
            return StartUpProcessHelper.getInstance().getStartUpProcessEvent(processBean, map);
        } else if (isPayNode(processBean.getNode())) {
            return PayProcessHelper.getInstance().getPayProcessEvent(processBean, map);
        } else {
            LogUtils.e("漏斗编号不符合规范!");
            return null;
        }
    }

    /**
     * 判断是否为初始化节点
     *
     * @param nodeNumber 节点编号
     */
    private static boolean isInitNode(int nodeNumber) {
        // All three range checks include both ends, so 9000 and 19010 are init nodes, while 19011
        // to 19989 belong to no funnel.
        return nodeNumber >= 9000 && nodeNumber <= 19010;
    }

    /**
     * 判断是否为登录节点
     *
     * @param nodeNumber 节点编号
     */
    private static boolean isLoginNode(int nodeNumber) {
        return nodeNumber >= 19990 && nodeNumber <= 39050;
    }

    /**
     * 判断是否为支付节点
     *
     * @param nodeNumber 节点编号
     */
    private static boolean isPayNode(int nodeNumber) {
        return nodeNumber >= 50000 && nodeNumber <= 59000;
    }
}
