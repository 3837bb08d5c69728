/*
 * Keeps SDK status in one lazily created instance: an init flag, a login flag and the last login
 * result. setResult keeps the login flag in step with the result and passes the user id, or an
 * empty string, to StartUpProcessHelper.
 */
package com.meltevia.integrate;

import com.meltevia.integrate.analysis.process.StartUpProcessHelper;
import com.meltevia.integrate.bean.LoginResult;

/**
 * SDK状态类
 */
public class MelteviaState {
    private static MelteviaState instance;
    //是否初始化
    private boolean isInit;
    //是否登录成功
    private boolean isLogin;

    private LoginResult result;


    public static MelteviaState getInstance() {
        if (null == instance) {
            instance = new MelteviaState();
        }
        return instance;
    }

    /**
     * 是否初始化
     *
     * @return true为初始化
     */
    public boolean isInit() {
        return isInit;
    }

    /**
     * SDK是否登录
     *
     * @return 是否登录
     */
    public boolean isLogin() {
        return isLogin;
    }


    /**
     * 设置SDK的初始化状态
     *
     * @param init 为true时，标志SDK已初始化，否则未初始化
     */
    public void setInit(boolean init) {
        isInit = init;
    }


    /**
     * 获取登录结果
     *
     * @return result LoginResult登录结果
     */
    public LoginResult getResult() {
        return result;
    }

    /**
     * 设置登录结果
     *
     * @param result LoginResult登录结果
     */
    public void setResult(LoginResult result) {
        this.result = result;
        // isLogin has no setter of its own, so setResult(null) is what marks the SDK as logged
        // out.
        isLogin = result != null;
        if(result != null)
            StartUpProcessHelper.getInstance().setThirdUserId(result.getUserId());
        else
            StartUpProcessHelper.getInstance().setThirdUserId("");
    }

    /**
     * 获取 userID
     *
     * @return userID
     */
    public String getThirdUserId() {
        if (result != null) {
            return result.getUserId();
        }
        // With no result this returns an empty string, not null, the same value setResult(null)
        // hands to StartUpProcessHelper.
        return "";
    }
}
