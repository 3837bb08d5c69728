/*
 * Builds analytics events from login, payment, anti-addiction and game-role data and hands them to
 * RData.trackEvent. Most entries fill a parameter map, either from Constants.getSuccessExtraMap()
 * or supplied by the caller, under a fixed event name and send it as an RDataEvent. The
 * trackDataEvent overloads instead wrap typed beans in process, page-view or click events. Each of
 * these is logged under the "DataLog" tag and converted with transform() before it reaches the
 * same private sink. gameLog also forwards every game submission to ReportEventHelper, and for
 * code 1024 it adds a funnel event through AbsProcessEventHelper.
 */
package com.meltevia.integrate.analysis;

import com.meltevia.integrate.MelteviaState;
import com.meltevia.integrate.analysis.process.event.StartUpProcessEvent;
import com.meltevia.integrate.bean.LoginResult;
import com.meltevia.integrate.bean.PayParams;
import com.meltevia.integrate.bean.RoleParams;
import com.meltevia.integrate.bean.SubmitExtraDataParams;
import com.meltevia.integrate.helper.ReportEventHelper;
import com.renlara.sdk.common.util.LogUtils;
import com.renlara.sdk.data.RData;
import com.renlara.sdk.data.bean.ClickBean;
import com.renlara.sdk.data.bean.EventBean;
import com.renlara.sdk.data.bean.PageBean;
import com.renlara.sdk.data.bean.ProcessBean;
import com.renlara.sdk.data.bean.RDataEvent;
import com.renlara.sdk.data.config.Constants;
import com.renlara.sdk.data.event.ClickEvent;
import com.renlara.sdk.data.event.PageViewEvent;
import com.renlara.sdk.data.event.ProcessEvent;
import com.renlara.sdk.data.event.base.BaseDataEvent;
import com.renlara.sdk.data.event.base.EventSource;
import com.renlara.sdk.data.interfaces.IRoleInfo;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class LogPoints {

    /**
     * absInitStart and absInitNetStart send the same event name and differ only in the isSuccess
     * value, 2 or 3. absInitResult sends the caller's map unchanged under that name.
     */
    public static void absInitStart() {
        Map<String, Object> map = Constants.getSuccessExtraMap();
        map.put("isSuccess", 2);
        LogPoints.trackEvent("abstract_init", map);
    }

    public static void absInitNetStart() {
        Map<String, Object> map = Constants.getSuccessExtraMap();
        map.put("isSuccess", 3);
        LogPoints.trackEvent("abstract_init", map);
    }

    public static void absInitResult(Map<String, Object> params) {
        LogPoints.trackEvent("abstract_init", params);
    }


    public static void absCdkUse(int code, String userId) {
        Map<String, Object> map = Constants.getSuccessExtraMap();
        map.put("thirdUserId", userId);
        map.put("isSuccess", code);
        LogPoints.trackEvent("abstract_cdk_use_client", map);
    }

    /**
     * The caller's map is filled in place, so the caller sees the added keys. A null token would
     * make URLEncoder.encode throw, because nothing guards it here.
     */
    public static void channelLoginLogSuccess(LoginResult loginResult, Map<String, Object> params) {
        params.put("thirdUserId", loginResult.getUserId());
        params.put("thirdToken", URLEncoder.encode(loginResult.getToken()));
        params.put("loginMethod", loginResult.getLoginWay());
        LogPoints.trackEvent("abstract_channellogin", params);
    }

    /**
     * The user and token keys are sent as empty strings, so failure and success rows share one
     * column layout.
     */
    public static void channelLoginLogFail(int loginWayType, Map<String, Object> params) {
        params.put("thirdUserId", "");
        params.put("thirdToken", "");
        params.put("loginMethod", loginWayType);
        LogPoints.trackEvent("abstract_channellogin", params);
    }

    public static void absLoginLogStart() {
        Map<String, Object> map = Constants.getSuccessExtraMap();
        map.put("isSuccess", 2);
        LogPoints.trackEvent("abstract_login", map);
    }

    /**
     * loginResult and its token must be non-null, because each getter result is used without a
     * check.
     */
    public static void absLoginLogNetStart(LoginResult loginResult) {
        Map<String, Object> map = Constants.getSuccessExtraMap();
        map.put("thirdUserId", loginResult.getUserId());
        map.put("thirdToken", URLEncoder.encode(loginResult.getToken()));
        map.put("loginMethod", loginResult.getLoginWay());
        map.put("isSuccess", 3);
        LogPoints.trackEvent("abstract_login", map);
    }

    public static void absLoginLogResult(LoginResult loginResult, Map<String, Object> params) {
        params.put("thirdUserId", loginResult.getUserId());
        params.put("thirdToken", URLEncoder.encode(loginResult.getToken()));
        params.put("loginMethod", loginResult.getLoginWay());
        LogPoints.trackEvent("abstract_login", params);
    }

    public static void absAntiLogin(int state) {
        Map<String, Object> map = Constants.getSuccessExtraMap();
        map.put("isSuccess", state);
        LogPoints.trackEvent("abstract_anti_login", map);
    }

    public static void backToGameEvent(LoginResult loginResult, Map<String, Object> params) {
        // The user id and the token are null-guarded here; a missing value is logged as "".
        params.put("thirdUserId", loginResult.getUserId() == null ? "" : loginResult.getUserId());
        params.put("thirdToken", loginResult.getToken() == null ? "" : URLEncoder.encode(loginResult.getToken()));
        params.put("loginMethod", loginResult.getLoginWay());
        LogPoints.trackEvent("abstract_gamelogin", params);
    }

    /**
     * 切换账号打点
     */
    public static void absSwitchAccount() {
        Map<String, Object> map = Constants.getSuccessExtraMap();
        map.put("thirdUserId", MelteviaState.getInstance().getThirdUserId());
        LogPoints.trackEvent("switchAccount", map);
    }

    /**
     * 防沉迷时长时间阻止支付的打点
     */
    public static void absAntiPay(int limitState) {
        Map<String, Object> map = Constants.getSuccessExtraMap();
        map.put("isSuccess", limitState);
        LogPoints.trackEvent("abstract_anti_pay", map);
    }

    /**
     * Any exception, such as a null getRoleParams(), is caught and printed, and then no event is
     * sent. Keys put before the failure stay in the caller's map. orderId is always "0" and
     * channelTransactionId is always empty.
     */
    public static void absPayState(String tag, PayParams payParams, Map<String, Object> map) {
        try {
            map.put("transactionId", payParams.getOrderId() == null ? "" : payParams.getOrderId());//第三方订单id
            map.put("gameOrderId", payParams.getGameOrderId() == null ? "" : payParams.getGameOrderId());//厂商订单id
            map.put("gameZoneId", payParams.getRoleParams().getServerId() == null ? "" : payParams.getRoleParams().getServerId());
            map.put("channelTransactionId", "");
            map.put("thirdUserId", MelteviaState.getInstance().getThirdUserId());//第三方用户id
            map.put("orderId", "0");//游戏订单id
            map.put("roleId", payParams.getRoleParams().getRoleId() == null ? "" : payParams.getRoleParams().getRoleId());
            map.put("roleName", payParams.getRoleParams().getRoleName() == null ? "" : payParams.getRoleParams().getRoleName());
            map.put("level", payParams.getRoleParams().getRoleLevel() == null ? "" : payParams.getRoleParams().getRoleLevel());
            map.put("vipLevel", payParams.getRoleParams().getVipLevel());
            map.put("payChannel", payParams.getPayWay());
            map.put("productId", payParams.getProductId() == null ? "" : payParams.getProductId());
            map.put("productName", payParams.getProductName() == null ? "" : payParams.getProductName());
            map.put("productDesc", payParams.getProductDesc() == null ? "" : payParams.getProductDesc());
            map.put("productSum", payParams.getShowCoin());
            map.put("amount", payParams.getMoney() == null ? "" : payParams.getMoney());
            map.put("currency", payParams.getCoinType() == null ? "" : payParams.getCoinType());
            map.put("gameCoin", payParams.getGameCoin());
            map.put("gameCoinCurrency", payParams.getVirtualCoinType() == null ? "" : payParams.getVirtualCoinType());//游戏币类型
            map.put("channelExtraInfo", payParams.getoExInfo() == null ? "" : payParams.getoExInfo());
            map.put("gameExtraInfo", payParams.getGameExInfo() == null ? "" : payParams.getGameExInfo());
            trackEvent(tag, map);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private static void trackEvent(String eventName, Map<String, Object> param) {
        trackEvent(new RDataEvent(eventName, param));
    }


    //**********自定义事件类型**********************************
    public static void trackDataEvent(EventSource eventSource, EventBean eventBean, RoleParams roleParams, Map<String, Object> businessMap) {
        if (eventBean == null) {
            LogUtils.e("EventBean is empty ！");
            return;
        }
        // transform accepts a null roleParams, so role fields then read as empty strings.
        IRoleInfo roleInfo = transform(roleParams);
        if (eventBean instanceof ProcessBean) {
            trackDataEvent(new StartUpProcessEvent(eventSource, (ProcessBean) eventBean, roleInfo, businessMap));
        } else if (eventBean instanceof PageBean) {
            trackDataEvent(new PageViewEvent(eventSource, (PageBean) eventBean, roleInfo, businessMap));
        } else if (eventBean instanceof ClickBean) {
            trackDataEvent(new ClickEvent(eventSource, (ClickBean) eventBean, roleInfo, businessMap));
        } else {
            LogUtils.e("EventBean is not support!");
        }
    }

    /**
     * The casts are not checked against eventType, so a bean whose class does not match eventType
     * throws ClassCastException. For example, eventType 1 with a ClickBean fails this way.
     */
    public static void trackDataEvent(int eventType, EventSource eventSource, EventBean eventBean, PageBean pageBean, RoleParams roleParams, Map<String, Object> businessMap) {
        if (eventBean == null) {
            LogUtils.e("EventBean is empty ！");
            return;
        }
        IRoleInfo roleInfo = transform(roleParams);
        BaseDataEvent event;
        // 0: 流程事件, 1: 页面浏览事件, 2: 点击事件
        if (eventType == 0) {
            event = new StartUpProcessEvent(eventSource, (ProcessBean) eventBean, roleInfo, businessMap);
        } else if (eventType == 1) {
            event = new PageViewEvent(eventSource, (PageBean) eventBean, roleInfo, businessMap);
        } else if (eventType == 2) {
            event = new ClickEvent(eventSource, (ClickBean) eventBean, roleInfo, businessMap);
        } else {
            LogUtils.e("EventBean is not support!");
            return;
        }
        trackDataEvent(event);
    }

    /**
     * Process events also log their node number, which lets funnel steps be matched in the log. A
     * null event is ignored silently, without an error log.
     */
    public static void trackDataEvent(BaseDataEvent eventContext) {
        if (eventContext == null) {
            return;
        }
        if (eventContext instanceof ProcessEvent) {
            LogUtils.i("DataLog", eventContext.getEventDescribe() + "----" + eventContext.getEventName() + "----" +
                    ((ProcessEvent) eventContext).getProcessNode());
        } else {
            LogUtils.i("DataLog", eventContext.getEventDescribe() + "----" + eventContext.getEventName());
        }
        // A null result from transform() is dropped by the private trackEvent below.
        trackEvent(eventContext.transform());
    }

    /**
     * Every tracked event passes through this method, so it is the single point where data reaches
     * RData.
     */
    private static void trackEvent(RDataEvent event) {
        if (event == null) {
            return;
        }
        RData.trackEvent(event);
    }

    /**
     * Role fields fall back to empty strings whether roleParams is null or only some of its fields
     * are, so every map carries the same five role keys plus thirdUserId.
     */
    public static void gameLog(SubmitExtraDataParams params) {
        if (params == null) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        RoleParams roleParams = params.getRoleParams();
        if (roleParams != null) {
            map.put("roleId", roleParams.getRoleId() == null ? "" : roleParams.getRoleId());
            map.put("roleName", roleParams.getRoleName() == null ? "" : roleParams.getRoleName());
            map.put("level", roleParams.getRoleLevel() == null ? "" : roleParams.getRoleLevel());
            map.put("gameZoneId", roleParams.getServerId() == null ? "" : roleParams.getServerId());//游戏端分区
            map.put("gameZoneName", roleParams.getServerName() == null ? "" : roleParams.getServerName());
        } else {
            map.put("roleId", "");
            map.put("roleName", "");
            map.put("level", "");
            map.put("gameZoneId", "");
            map.put("gameZoneName", "");
        }
        map.put("thirdUserId", MelteviaState.getInstance().getThirdUserId());
        // For example, code 1024 sends abstract_entergame and then a funnel event at node 40000.
        // An unlisted code such as 2000 sends abstract_game with type 2000.
        switch (params.getCode()) {
            case 1024:
                //进入游戏打点
                trackEvent("abstract_entergame", map);
                AbsProcessEventHelper.enterGame(transform(params.getRoleParams()));
                break;
            case 1040:
                //创建角色打点
                trackEvent("abstract_createrole", map);
                break;
            case 1042:
                //角色等级提升打点
                trackEvent("abstract_rolelevel", map);
                break;
            default:
                // Only this branch adds the "type" key, so the map passed on to ReportEventHelper
                // carries it only for codes outside the three cases.
                map.put("type", params.getCode());
                trackEvent("abstract_game", map);
                break;
        }
        //自定义数据上传
        ReportEventHelper.getInstance().reportEvent(params.getCode(), map);
    }


    /**
     * The returned IRoleInfo keeps a reference to roleParams and reads its fields on each getter
     * call, so later changes to that object show up in events built afterwards. A null roleParams,
     * or a null field, yields an empty string.
     */
    public static IRoleInfo transform(RoleParams roleParams) {
        return new IRoleInfo() {
            @Override
            public String getRoleId() {
                if (roleParams != null && roleParams.getRoleId() != null) {
                    return roleParams.getRoleId();
                }
                return "";
            }

            @Override
            public String getGameZoneId() {
                if (roleParams != null && roleParams.getServerId() != null) {
                    return roleParams.getServerId();
                }
                return "";
            }
        };
    }


}
