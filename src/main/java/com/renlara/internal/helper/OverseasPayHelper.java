/*
 * Implements the pay call: it copies role and order fields from PayParams into a PurchaseParams,
 * starts Road7SDKPlatform.pay, and turns the asynchronous result into an SDKHelper success, cancel
 * or failure callback. A null activity or null params fails at once with UNKNOWN_ERROR and the
 * platform is not called.
 */
package com.renlara.internal.helper;

import android.app.Activity;
import android.util.Log;

import com.meltevia.integrate.bean.PayParams;
import com.meltevia.integrate.bean.RoleParams;
import com.meltevia.integrate.helper.SDKHelper;
import com.renlara.internal.interfaces.PayInterface;
import com.renlara.sdk.common.callback.Result;
import com.renlara.sdk.overseas.Road7SDKPlatform;
import com.renlara.sdk.overseas.callback.PurchaseCallback;
import com.renlara.sdk.overseas.entity.PurchaseEntity;
import com.renlara.sdk.overseas.pay.entity.PurchaseParams;

public class OverseasPayHelper implements PayInterface {

    private static OverseasPayHelper instance;

    public static OverseasPayHelper getInstance() {
        if (instance == null) {
            instance = new OverseasPayHelper();
        }

        return instance;
    }

    /**
     * Error code reported for local argument failures found before the platform is reached.
     */
    private static final int UNKNOWN_ERROR = 111101;

    @Override
    public void pay(final Activity context, final PayParams payParams) {
        if (context == null) {
            SDKHelper.payFail(UNKNOWN_ERROR, "context is null");
            return;
        }

        if (payParams == null) {
            SDKHelper.payFail(UNKNOWN_ERROR, "param is null");
            return;
        }
        PurchaseParams purchaseParams = new PurchaseParams();
        RoleParams roleParams = payParams.getRoleParams();
        purchaseParams.gameZoneId = roleParams.getServerId();
        purchaseParams.roleId = roleParams.getRoleId();
        purchaseParams.roleName = roleParams.getRoleName();
        // Level text such as "30" becomes 30; anything that cannot be parsed becomes -10000.
        purchaseParams.level = parseInteger(roleParams.getRoleLevel());
        purchaseParams.vipLevel = roleParams.getVipLevel();
        purchaseParams.gameExt = payParams.getGameExInfo();
        purchaseParams.gameCoin = payParams.getShowCoin();
        purchaseParams.gameOrderId = payParams.getOrderId();
        Road7SDKPlatform.pay(context, purchaseParams, new PurchaseCallback() {
            @Override
            public void onComplete(Result<PurchaseEntity> result) {
                // Code 0 is success and 6 is cancel; any other code goes to payFail together with
                // its message. paySuccess receives the original PayParams, not the PurchaseEntity.
                if (result.code == 0) {
                    SDKHelper.paySuccess(payParams);
                } else if (result.code == 6) {
                    SDKHelper.payCancel();
                } else {
                    SDKHelper.payFail(result.code, result.message);
                }
            }
        });
    }

    /**
     * Same fallback as the level parsing: a failed parse gives -10000 and logs the exception
     * message, and every result is logged at error level.
     */
    private int parseInteger(String intStr) {
        int result;
        try {
            result = Integer.parseInt(intStr);
        } catch (Exception e) {
            e.printStackTrace();
            result = -10000;
            Log.e("PocketSDK", e.getMessage());
        }
        Log.e("PocketSDK", "parseInteger=" + result);
        return result;
    }
}
