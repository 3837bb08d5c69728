package com.meltevia.integrate.api;

import android.app.Activity;

import com.meltevia.integrate.bean.AchievementParams;
import com.meltevia.integrate.bean.CustomerServiceParam;
import com.meltevia.integrate.bean.LoginResult;
import com.meltevia.integrate.bean.SDKConfigData;
import com.meltevia.integrate.bean.SubmitExtraDataParams;
import com.meltevia.integrate.bean.TransParams;
import com.meltevia.integrate.callback.LoginExCallback;
import com.meltevia.integrate.callback.LoginFailExCallback;

import java.util.List;

/**
 * User module contract; calls taking a flag pass it back with the result so the caller can tell
 * which window issued it.
 */
public interface IUser {
    void init(Activity activity, SDKConfigData sdkConfigData);

    /**
     * 显示登录界面
     *
     * @param fragmentActivity 如果使用v4文件包中的Fragment作为容器,则传fragmentActivity对象
     * @param flag             窗口识别码
     */
    void showLogin(Activity fragmentActivity, int flag);

    /**
     * 切换用户
     *
     * @param fragmentActivity 如果使用v4包中的Fragment作为容器,则传FragmentActivity对象
     * @param flag             窗口识别码
     */
    void switchAccount(Activity fragmentActivity, int flag);


    /**
     * 自动登录
     *
     * @param activity 展示页面Activity
     */
    void autoLogin(Activity activity);

    /**
     * 静默登录
     *
     * @param fragmentActivity 如果使用v4包中的Fragment作为容器,则传FragmentActivity对象
     * @param flag             窗口识别码
     */
    void silentLogin(Activity fragmentActivity, int flag);

    /**
     * 通用退出桥接
     *
     * @param activity lunch Activity
     */
    void exit(Activity activity);

    /**
     * 登出
     *
     * @param activity 有些登出模式需要
     */
    void logout(Activity activity);

    /**
     * 调起账号中心
     *
     * @param activity 发起的Activity
     */
    void openPersonalCenter(Activity activity,String param);


    /**
     * 显示浮标
     *
     * @param activity    发起显示浮标 Activity
     * @param isHighLight true 高亮（通常表示有新消息尚未读） false:正常显示，无高亮
     */
    void setFloatVisible(Activity activity, boolean isHighLight);

    /**
     * 发起绑定
     *
     * @param fragmentActivity 如果使用v4包中的Fragment作为容器,则传FragmentActivity对象
     * @param flag             窗口识别码
     */
    void bindAccount(Activity fragmentActivity, int flag);

    /**
     * 解除绑定刷新界面
     */
    void updateAccSuccess();


    /**
     * 解除绑定
     *
     * @param fragmentActivity 如果使用v4包中的Fragment作为容器,则传FragmentActivity对象
     * @param flag             窗口识别码
     */
    void unBindAccount(Activity fragmentActivity, int flag);

    /**
     * 查询绑定页面状态
     *
     * @param activity lunch Activity
     */
    void checkBindState(Activity activity);

    /**
     * 查询是否支持删除账号
     *
     * @param activity lunch Activity
     */
    void deleteAccountEnabled(Activity activity);

    /**
     * 删除账号
     *
     * @param activity lunch Activity
     */
    void deleteAccount(Activity activity);

    /**
     * 等级、昵称、性别、vip等级、充值累计已发生变更，通知sdk；完成阶段任务完成，通知sdk等等
     * 仅对进行用户分群需要的数据进行汇报
     *
     * @param activity 调出上报操作的Activity
     */
    void gameEvent(Activity activity, SubmitExtraDataParams submitExtraDataParams, String eventType);

    /**
     * 角色信息上报  仅做数据分析使用
     *
     * @param activity 调出上报操作的Activity
     */
    void submitExtraData(Activity activity, SubmitExtraDataParams submitExtraDataParams);


    /**
     * 初始化多语言数据
     *
     */
    void queryClientRegion();

    /**
     * 翻译请求
     *
     */
    void translate(TransParams transParams);


    /**
     * 实名认证请求
     *
     */
    void openVerify(Activity activity,String param);

    /**
     * Opens customer service with the parameters in the given bean.
     */
    void openCustomerService(Activity activity,CustomerServiceParam param);

    /**
     * Hooks run after the login outcome is known; the Ex callback lets the implementation add its
     * own work before or after the game is told.
     */
    void loginSuccess(LoginResult loginResult,LoginExCallback loginExCallback);
    /**
     * On failure the code and message are forwarded so the callback can decide whether to retry or
     * show the message.
     */
    void loginFail(int code, String message,LoginFailExCallback loginFailExCallback);

    /**
     * 评价系统界面
     *
     * @param activity            调出Activity
     */
    void openEvaluationSystem(Activity activity,String appIdString);

    /**
     * 调起成就系统
     *
     * @param activity
     * @param roleParam 角色信息
     */
    void openAchievementSystem(Activity activity, AchievementParams roleParam);

    /**
     * 接口查询结果对外提供渠道名 -- 调试使用
     */
    List<String> getSupportedFuncNames();
}
