/*
 * Static relay from SDK outcomes to the game's registered callbacks for init, login and payment,
 * each also recording an analytics event. Every method fetches the callback from
 * SDKListenerManager, forwards the result when it exists and logs an error otherwise. It then
 * tracks a process event whose code marks the stage (19000 init, 39000 login, 59000 pay) with a
 * success, cancel or caller-supplied extra map.
 */
package com.meltevia.integrate.helper;

import com.meltevia.integrate.MelteviaState;
import com.meltevia.integrate.analysis.AbsProcessEventHelper;
import com.meltevia.integrate.analysis.LogPoints;
import com.meltevia.integrate.api.SDKMeltevia;
import com.meltevia.integrate.bean.LoginResult;
import com.meltevia.integrate.bean.PayParams;
import com.meltevia.integrate.manager.SDKListenerManager;
import com.renlara.sdk.common.util.LogUtils;
import com.renlara.sdk.common.util.MobileUtils;
import com.renlara.sdk.common.util.NetWorkUtils;
import com.renlara.sdk.data.config.Constants;

import java.util.Map;

public class GameCallBackHelper {

  /**
   * Registers network and mobile-signal listeners and sets the init flag before notifying the
   * game, then records both a process event and an init log point.
   */
  public static void initSuccess() {
    //注册网络状态监听
    NetWorkUtils.addNetworkChangeListener();
    //注册移动信号监听
    MobileUtils.registerMobileSignalListener();
    // Set before the game callback, so calls the game makes inside initSuccess already see the SDK
    // as initialized.
    MelteviaState.getInstance().setInit(true);
    if (SDKListenerManager.getInstance().getGameInitCallBack() != null) {
      SDKListenerManager.getInstance().getGameInitCallBack().initSuccess();
    } else {
      LogUtils.e("SDKListenerManager.getInstance().getInitCallBack() == null");
    }
    AbsProcessEventHelper.trackProcessEvent(19000, Constants.getSuccessExtraMap());
    LogPoints.absInitResult(Constants.getSuccessExtraMap());
  }

  /**
   * Unlike success, registers no listeners and leaves the init flag alone; the caller's extraMap
   * goes to both trackers unchanged.
   */
  public static void initFail(int code, String msg, Map<String, Object> extraMap) {
    if (SDKListenerManager.getInstance().getGameInitCallBack() != null) {
      SDKListenerManager.getInstance().getGameInitCallBack().initFail(code, msg);
    } else {
      LogUtils.e("SDKListenerManager.getInstance().getInitCallBack() == null");
    }
    AbsProcessEventHelper.trackProcessEvent(19000, extraMap);
    LogPoints.absInitResult(extraMap);
  }

  public static void loginSuccess(LoginResult result) {
    // Stored before the callback, so SDK state already holds the login when the game receives it.
    MelteviaState.getInstance().setResult(result);
    if (SDKListenerManager.getInstance().getGameLoginCallBack() != null) {
      SDKListenerManager.getInstance().getGameLoginCallBack().loginSuccess(result);
    } else {
      LogUtils.e("SDKListenerManager.getInstance().getLoginCallBack() == null");
    }
    AbsProcessEventHelper.trackProcessEvent(39000, Constants.getSuccessExtraMap());
  }

  public static void loginFail(int loginType, int errorCode, String msg, Map<String, Object> extraMap) {
    if (SDKListenerManager.getInstance().getGameLoginCallBack() != null) {
      // Message gets a fixed prefix: "timeout" becomes "intergrate user add fail:timeout". Login
      // paths record only a process event, with no log point.
      SDKListenerManager.getInstance().getGameLoginCallBack().loginFail(loginType, errorCode, "intergrate user add fail:" + msg);
    } else {
      LogUtils.e("SDKListenerManager.getInstance().getLoginCallBack() == null");
    }
    AbsProcessEventHelper.trackProcessEvent(39000, extraMap);
  }

  public static void paySuccess(PayParams payParams) {
    if (SDKListenerManager.getInstance().getPayCallBack() != null) {
      // Success hands over only the order ids as JSON; failure instead passes pay way, code,
      // message and order id separately.
      SDKListenerManager.getInstance().getPayCallBack().paySuccess(payParams.orderIdJsonString());
    } else {
      LogUtils.e("SDKListenerManager.getInstance().getPayCallBack() == null");
    }
    AbsProcessEventHelper.trackProcessEvent(59000, Constants.getSuccessExtraMap());
    LogPoints.absPayState("abstract_clientchargeresult", payParams, Constants.getSuccessExtraMap());
  }

  public static void payFail(PayParams payParams, int errorCode, String msg, Map<String, Object> extraMap) {
    if (SDKListenerManager.getInstance().getPayCallBack() != null) {
      SDKListenerManager.getInstance().getPayCallBack().payFail(payParams.getPayWay(), errorCode, msg, payParams.getOrderId());
    } else {
      LogUtils.e("SDKListenerManager.getInstance().getPayCallBack() == null");
    }
    AbsProcessEventHelper.trackProcessEvent(59000, extraMap);
    LogPoints.absPayState("abstract_clientchargeresult", payParams, extraMap);
  }

  public static void payCancel(PayParams payParams) {
    if (SDKListenerManager.getInstance().getPayCallBack() != null) {
      // Both overloads fire, no-argument first then with the order JSON, so a game implementing
      // both is notified twice.
      SDKListenerManager.getInstance().getPayCallBack().payCancel();
      SDKListenerManager.getInstance().getPayCallBack().payCancel(payParams.orderIdJsonString());
    } else {
      LogUtils.e("SDKListenerManager.getInstance().getPayCallBack() == null");
    }
    AbsProcessEventHelper.trackProcessEvent(59000, Constants.getCancelExtraMap());
    LogPoints.absPayState("abstract_clientchargeresult", payParams, Constants.getCancelExtraMap());
    // After reporting, the order is closed as an exception with reason code 10, text "user cancel"
    // and an empty extra string.
    SDKMeltevia.getInstance().finishExceptionOrder(payParams.getOrderId(), 10, "user cancel", "");
  }
}
