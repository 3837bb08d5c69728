package com.renlara.sdk.overseas.customer;

import android.content.Context;

import com.renlara.sdk.common.callback.Result;
import com.renlara.sdk.common.util.JsonUtils;
import com.renlara.sdk.common.util.LogUtils;
import com.renlara.sdk.overseas.callback.CustomerServiceCallback;
import com.renlara.sdk.overseas.core.Road7SDK;
import com.renlara.sdk.overseas.customer.ui.CustomerServiceActivity;
import com.renlara.sdk.overseas.entity.CustomerServiceEntity;
import com.renlara.sdk.overseas.init.entity.ConfigEntity;
import com.renlara.sdk.overseas.user.UserManager;
import com.renlara.sdk.overseas.user.entity.UserInfo;
import com.renlara.sdk.overseas.util.LanguageUtils;
import com.renlara.sdk.overseas.util.rsa.Base64;

import java.util.HashMap;
import java.util.Map;

/**
 * @desc:客服管理实现
 */
public class CustomerManagerImpl implements CustomerManager {

    @Override
    public void openCustomerService(Context context, CustomerServiceEntity customerServiceEntity, CustomerServiceCallback customerServiceCallback) {
        // An unknown type falls through to the default branch and never invokes the callback, so
        // the caller gets no result.
        switch (customerServiceEntity.type) {
            case CustomerServiceType.TYPE_WEB:
                // The web type reports OK as soon as the activity is started, with an empty
                // payload; it does not wait for the page to load.
                CustomerServiceActivity.start(context, customerServiceEntity);
                customerServiceCallback.onComplete(new Result<>(CustomerServiceResult.OK, ""));
                break;
            case CustomerServiceType.TYPE_OFFICIAL:
                // The official type opens nothing itself; it only hands a URL back to the caller.
                callbackJsonData(customerServiceEntity, customerServiceCallback);
                break;
            default:
                break;
        }
        // Logged after the switch, so it runs for every type, including unknown ones.
        LogUtils.d("openCustomerService " + JsonUtils.toJson(customerServiceEntity));
    }

    /**
     * Builds the official URL as the configured base followed by Base64 of the parameter map's
     * JSON form. Any failure, such as a null user or config, is caught and reported as ERROR with
     * the exception message, which may be null.
     */
    private void callbackJsonData(CustomerServiceEntity customerServiceEntity, CustomerServiceCallback customerServiceCallback) {
        try {
            Map<String, Object> json = new HashMap<>();
            json.put("gameZoneId", customerServiceEntity.gameZoneId);//serverId 服务器id
            UserManager userManager = Road7SDK.getInstance().getUserManager();
            UserInfo userInfo = userManager.getUserInfo();
            // getUserId() returns an int, so a missing user shows up as a thrown exception rather
            // than as a default id.
            int userId = userInfo.getUserId();
            int appId = Road7SDK.getInstance().getInitializeEntity().appId;
            ConfigEntity configEntity = Road7SDK.getInstance().getInitManager().getConfigEntity();
            json.put("userId", userId);//用户ID
            json.put("appId", appId);//游戏ID
            json.put("roleId", customerServiceEntity.roleId);//角色ID
            json.put("roleName", customerServiceEntity.roleName);//角色名称
            json.put("sdkToken", userInfo.getSdkToken());// 登录成功后获取到的token值
            json.put("language", LanguageUtils.geLanguage());//语言
            json.put("os", "android");//系统 ios android
            StringBuilder sb = new StringBuilder();
            sb.append(configEntity.getPublics().getOfficial_url());
            // The map is serialised as JSON, with no set key order. getBytes() uses the platform
            // default charset.
            sb.append(Base64.encode(JsonUtils.toJson(json).getBytes()));
            // 编码后的参数含有token，只记录地址
            LogUtils.e("customer service " + configEntity.getPublics().getOfficial_url());
            customerServiceCallback.onComplete(new Result<>(CustomerServiceResult.OK, sb.toString()));
        } catch (Exception e) {
            customerServiceCallback.onComplete(new Result<>(CustomerServiceResult.ERROR, e.getMessage()));
        }
    }

}
