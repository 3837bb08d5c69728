/*
 * Turns a share request from the integration layer into a SocialBean for the platform's social
 * plugin and reports the outcome through SDKHelper. The request code decides which of the URL,
 * photo path, title and description fields are copied. The platform's result data is then read as
 * JSON to choose between the success and failure callbacks.
 */
package com.renlara.internal;

import android.app.Activity;
import android.text.TextUtils;

import com.meltevia.integrate.adapter.PocketShareAdapter;
import com.meltevia.integrate.bean.SocialParams;
import com.meltevia.integrate.helper.SDKHelper;
import com.renlara.sdk.common.callback.Result;
import com.renlara.sdk.overseas.Road7SDKPlatform;
import com.renlara.sdk.overseas.callback.SocialCallback;
import com.renlara.sdk.overseas.social.bean.SocialBean;

import org.json.JSONException;
import org.json.JSONObject;

public class PocketCShare extends PocketShareAdapter {

    @Override
    public void socialPlugin(Activity activity, SocialParams param) {
        final SocialBean socialBean = new SocialBean();
        int type = param.getCode();
        // Codes outside these case lists copy no fields, so the bean that is sent carries only its
        // type; for example, code 5 sends a bean with type 5 and nothing else.
        switch (param.getCode()) {
            case 4:
            case 7:
            case 15:
            case 17:
            case 19:
            case 21:
            case 23:
                socialBean.setUrl(param.getUrl());
                break;
            case 6:
                socialBean.setPhotoPath(param.getPhotoPath());
                break;
            case 8:
            case 13:
                socialBean.setTitle(param.getTitle());
                socialBean.setDesc(param.getDesc());
                break;
            case 11:
                socialBean.setPhotoPath(param.getPhotoPath());
                socialBean.setTitle(param.getTitle());
                socialBean.setUrl(param.getUrl());
                // Code 11 is the only case that also sets the messenger button, and it always uses
                // this fixed label.
                socialBean.setMessengerButton("来玩游戏吧");
                socialBean.setDesc(param.getDesc());
                break;
            case 14:
            case 16:
            case 18:
            case 20:
            case 22:
            case 24:
                socialBean.setPhotoPath(param.getPhotoPath());
                socialBean.setTitle(param.getTitle());
                socialBean.setUrl(param.getUrl());
                socialBean.setDesc(param.getDesc());
                break;
            default:
                break;
        }
        socialBean.setType(type);
        Road7SDKPlatform.socialPlugin(activity, socialBean, new SocialCallback() {
            @Override
            public void onComplete(Result<String> result) {
                // JSON without "errorCode" is a success; data that is not JSON is a failure message.
                String errorCode = null;
                try {
                    JSONObject jsonObject = new JSONObject(result.data);
                    // optString yields an empty string when the key is absent, so {"ok":1} counts
                    // as a success while {"errorCode":"101"} is reported as a failure.
                    errorCode = jsonObject.optString("errorCode");
                } catch (JSONException e) {
                    // Empty data also lands here and leaves errorCode empty, so it is reported as
                    // a success.
                    errorCode = result.data;
                    e.printStackTrace();
                }
                // 分享成功
                if (TextUtils.isEmpty(errorCode)) {
                    SDKHelper.socialSuccess(socialBean.getType());
                } else {
                    // The failure report carries the raw data, JSON or not, rather than the
                    // extracted code.
                    SDKHelper.socialFail(socialBean.getType(), result.data);
                }
            }
        });

    }
}
