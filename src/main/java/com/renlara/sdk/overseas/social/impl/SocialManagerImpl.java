/*
 * Routes share requests to a platform helper by the bean's type code, passes activity results on
 * to those helpers, and opens an app-rating flow. socialPlugin maps pairs of codes to singleton
 * helpers and sends any unlisted code to the system share helper. onActivityResult hands every
 * result to seven helpers and leaves each one to decide whether the request code is its own.
 * openEvaluationSystem reads a JSON type and either opens the store page directly or defers to the
 * Google helper, reporting through the shared evaluation callback.
 */
package com.renlara.sdk.overseas.social.impl;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.renlara.sdk.common.callback.Result;
import com.renlara.sdk.overseas.manager.CallBackManager;
import com.renlara.sdk.overseas.social.SocialManager;
import com.renlara.sdk.overseas.social.bean.SocialBean;
import com.renlara.sdk.overseas.social.helper.DiscordSocialHelper;
import com.renlara.sdk.overseas.social.helper.FBWallShareHelper;
import com.renlara.sdk.overseas.social.helper.GoogleSocialHelper;
import com.renlara.sdk.overseas.social.helper.InstagramSocialHelper;
import com.renlara.sdk.overseas.social.helper.MessengerHelper;
import com.renlara.sdk.overseas.social.helper.SystemShareHelper;
import com.renlara.sdk.overseas.social.helper.TelegramSocialHelper;
import com.renlara.sdk.overseas.social.helper.TwitterSocialHelper;
import com.renlara.sdk.overseas.social.helper.WhatsAppSocialHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class SocialManagerImpl implements SocialManager {
    /**
     * Codes the helpers put in failure results: SOCIAL_ERROR is used for caught exceptions, and
     * SOCIAL_CANCEL when the share did not complete.
     */
    public static final int SOCIAL_ERROR = 111111;
    public static final int SOCIAL_CANCEL = 111103;
    public static final int SOCIAL_TOKEN_NULL = 111104;

    @Override
    public void socialPlugin(Activity activity, SocialBean socialBean) {
        // For example, type 18 goes to the Twitter helper, which then treats it as a photo share,
        // and an unknown type such as 99 goes to SystemShareHelper.
        switch (socialBean.getType()) {
            case 6:
            case 7:
            case 8:
                FBWallShareHelper.getInstance().share(activity, socialBean);
                break;
            case 17:
            case 18:
                TwitterSocialHelper.getInstance().share(activity, socialBean);
                break;
            case 19:
            case 20:
                WhatsAppSocialHelper.getInstance().share(activity, socialBean);
                break;
            case 15:
            case 16:
                TelegramSocialHelper.getInstance().share(activity, socialBean);
                break;
            case 4:
            case 11:
                MessengerHelper.getInstance().share(activity, socialBean);
                break;
            case 21:
            case 22:
                InstagramSocialHelper.getInstance().share(activity, socialBean);
                break;
            case 23:
            case 24:
                DiscordSocialHelper.getInstance().share(activity, socialBean);
                break;
            default:
                SystemShareHelper.getInstance().share(activity, socialBean);
                break;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // SystemShareHelper and GoogleSocialHelper are not called here, so no result reaches them
        // through this method.
        FBWallShareHelper.getInstance().onActivityResult(requestCode, resultCode, data);
        MessengerHelper.getInstance().onActivityResult(requestCode, resultCode, data);
        TwitterSocialHelper.getInstance().onActivityResult(requestCode, resultCode, data);
        WhatsAppSocialHelper.getInstance().onActivityResult(requestCode, resultCode, data);
        TelegramSocialHelper.getInstance().onActivityResult(requestCode, resultCode, data);
        InstagramSocialHelper.getInstance().onActivityResult(requestCode, resultCode, data);
        DiscordSocialHelper.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void openEvaluationSystem(Activity activity, String jsonStr) {
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            // getString throws if type is missing, which lands in the catch and reports -1;
            // org.json turns a number into its text, so 1 and "1" both match.
            String type = jsonObject.getString("type");
            if ("1".equals(type)) {
                openEvaluation(activity);
            } else {
                GoogleSocialHelper.getInstance().openEvaluation(activity);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            CallBackManager.INSTANCE.getOpenEvaluationCallback().onComplete(new Result<>(-1));
        }
    }

    private static void openEvaluation(Activity activity) {
        String pkg = activity.getPackageName();
        Intent intent = new Intent("android.intent.action.VIEW");
        Uri uri = Uri.parse("market://details?id=" + pkg);
        // resolveActivity returns null when no installed app handles the market scheme; in that
        // case -1 is reported and nothing is started.
        intent.setData(uri);
        // 验证是否有合适的应用来响应该意图
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            // 启动 Google Play 应用
            CallBackManager.INSTANCE.getOpenEvaluationCallback().onComplete(new Result<>(0));
            // This runs after the 0 result has been delivered, so the callback reports that the
            // store is opening, not that a rating was made.
            activity.startActivity(intent);
        } else {
            CallBackManager.INSTANCE.getOpenEvaluationCallback().onComplete(new Result<>(-1));
        }
    }
}
