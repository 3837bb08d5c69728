package com.renlara.sdk.overseas.user;

import android.app.Activity;
import android.content.Intent;

import com.renlara.sdk.overseas.user.bind.callback.CheckBindCallBack;
import com.renlara.sdk.overseas.user.delete.callback.CheckDeleteCallBack;
import com.renlara.sdk.overseas.user.entity.UserInfo;

/**
 * Contract for the account operations: login state, login, bind, switch, logout, delete, personal
 * center and activity results.
 */
public interface UserManager {

    boolean isLogin();

    /**
     * The meaning of the int state is not fixed here; setLoginState takes the same values.
     */
    int getLoginState();

    void setLoginState(int state);

    UserInfo getUserInfo();

    void update(UserInfo userInfo);

    /**
     * 登录游戏
     *
     * @param activity  调用登录界面的Activity
     * @param loginType 登录类型
     */
    void login(Activity activity, int loginType, boolean isForce);

    /**
     * Same as the three-argument login, with an extra isCache flag; its effect is up to the
     * implementation.
     */
    void login(Activity activity, int loginType, boolean isForce, boolean isCache);

    /**
     * 账号绑定问题
     *
     * @param activity 调用绑定账号的Activity
     * @param bindType 预绑定账号的类型
     */
    void bindAccount(Activity activity, int bindType);

    /**
     * 切换账号
     *
     * @param activity 调用切换账号的Activity
     * @param loginType 预切换的登录类型
     */
    void switchAccount(Activity activity, int loginType);

    /**
     * 注销账号
     *
     * @param activity 调用注销账号的Activity
     */
    void logout(Activity activity, boolean fromGame);

    /**
     * 删除账号
     *
     * @param activity 调用删除账号的Activity
     */
    void deleteAccount(Activity activity);

    /**
     * 检查是否支持删除功能
     *
     * @param activity 调用删除账号的Activity
     * @param callBack 检查结果回调
     */
    void deleteAccountEnabled(Activity activity, CheckDeleteCallBack callBack);

    /**
     * 检查是否支持绑定功能
     *
     * @param activity 调用检查绑定状态的Activity
     */
    void checkBindState(Activity activity, CheckBindCallBack callBack);

    /**
     * 打开个人中心
     *
     * @param activity 调用个人中心的Activity
     */
    void openPersonalCenter(Activity activity);

    /**
     * 用户内部回调
     *
     * @param activity    调用回调的Activity
     * @param requestCode 请求码
     * @param resultCode  返回码
     * @param intent      intent里面包含了请求对应的code
     */
    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent);
}
