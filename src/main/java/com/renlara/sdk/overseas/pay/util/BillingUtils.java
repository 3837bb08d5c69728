/*
 * Helpers for the billing flow that format integer money amounts as two-decimal strings and build
 * the maps of event and message parameters. Both event builders start from the app and package ids
 * of the SDK's initialize entity when it is present, then add the purchase fields they are given.
 */
package com.renlara.sdk.overseas.pay.util;

import android.text.TextUtils;

import com.renlara.sdk.overseas.core.Road7SDK;
import com.renlara.sdk.overseas.init.entity.InitializeEntity;
import com.renlara.sdk.overseas.pay.R7Purchase;
import com.renlara.sdk.overseas.pay.entity.PurchaseParams;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class BillingUtils {
    public static String parseRealMoney(long lMoney) {
        try {
            // 保留2位, with a '.' whatever the device's locale
            DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
            // The amount is divided by one million; e.g. 1990000 gives 1.99 and formats as "1.99",
            // while 5 gives 0.000005 and formats as "0.00" because only two decimals are kept.
            double realMoney = lMoney / (1000000.0);
            return df.format(realMoney);
        } catch (Throwable e) {
        }
        // Reached only if formatting throws, and the failure is hidden behind a zero amount.
        return "0.00";
    }

    public static String parseRealMoneyWithString(String strMoney) {
        // Parsing is outside any try, so a null or non-numeric string throws NumberFormatException
        // to the caller.
        long lMoney = Long.parseLong(strMoney);
        return parseRealMoney(lMoney);
    }

    public static Map<String, Object> getEventParams(R7Purchase purchase) {

        Map<String, Object> params = new HashMap<>();
        InitializeEntity entity = Road7SDK.getInstance().getInitializeEntity();
        if (entity != null) {
            // Appending an empty string stores the ids as strings.
            params.put("appId", entity.appId + "");
            params.put("packageId", entity.packageId + "");
        }

        if (purchase != null) {
            params.put("productId", purchase.getProductId());
            params.put("productName", purchase.getProductName());
            params.put("currency", purchase.getCurrency());
            params.put("money", purchase.getMoney());
            // A null or empty real currency or amount is stored as an empty string, while the
            // other fields go in as returned.
            params.put("payCurrency", TextUtils.isEmpty(purchase.getRealCurrency()) ? "" : purchase.getRealCurrency());
            params.put("payMoney", TextUtils.isEmpty(purchase.getRealAmount()) ? "" : purchase.getRealAmount());
            params.put("roleId", purchase.getRoleId());
            params.put("roleName", purchase.getRoleName());
            params.put("gameOrderId", purchase.getGameOrderId());
            params.put("gameZoneId", purchase.getGameZoneId());
            params.put("thirdUserId", purchase.getUserId());
        }

        return params;
    }

    public static Map<String, Object> getEventParams(PurchaseParams purchaseParams) {
        Map<String, Object> params = new HashMap<>();
        InitializeEntity entity = Road7SDK.getInstance().getInitializeEntity();
        if (entity != null) {
            params.put("appId", entity.appId + "");
            params.put("packageId", entity.packageId + "");
        }

        if (purchaseParams != null) {
            // Only the role, order, zone and user fields are copied, and no product or money keys
            // are added here.
            params.put("roleId", purchaseParams.roleId);
            params.put("roleName", purchaseParams.roleName);
            params.put("gameOrderId", purchaseParams.gameOrderId);
            params.put("gameZoneId", purchaseParams.gameZoneId);
            params.put("thirdUserId", purchaseParams.userId);
        }
        return params;
    }

    public static Map<String, Object> getMessageParams(int code, String message) {

        Map<String, Object> messageParams = new HashMap<>();
        messageParams.put("code", code);
        messageParams.put("msg", message);

        return messageParams;
    }
}
