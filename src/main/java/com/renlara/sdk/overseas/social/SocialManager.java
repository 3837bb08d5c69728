package com.renlara.sdk.overseas.social;

import android.app.Activity;
import android.content.Intent;

import com.renlara.sdk.overseas.social.bean.SocialBean;

/**
 * 社交服务管理接口
 */

public interface SocialManager {

    /**
     * 评分
     *
     * @param activity 上下文
     */
    void openEvaluationSystem(Activity activity,String source);

    /**
     * fb 分享插件
     *
     * @param activity 上下文
     */
    void socialPlugin(Activity activity, SocialBean socialBean);

    /**
     * onActivityResult
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
