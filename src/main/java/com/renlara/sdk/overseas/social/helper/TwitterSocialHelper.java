/*
 * Shares a link or a local image to Twitter through the TweetComposer intent and turns the
 * composer's result into a success, cancel or error callback. share hands the bean to the base
 * class. twitterShare then checks the activity, the inherited socialBean field and that the
 * Twitter app is installed, and routes type 17 to shareLink and type 18 to sharePhoto. Both start
 * the composer with request code 2000, and onActivityResult reads the returned extras only for
 * that code. One lazily created instance serves every call.
 */
package com.renlara.sdk.overseas.social.helper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.core.content.FileProvider;

import com.renlara.sdk.common.callback.Result;
import com.renlara.sdk.common.util.LogUtils;
import com.renlara.sdk.common.util.ResourceUtils;
import com.renlara.sdk.common.widget.R7Toast;
import com.renlara.sdk.overseas.social.bean.SocialBean;
import com.renlara.sdk.overseas.social.impl.SocialManagerImpl;
import com.twitter.sdk.android.tweetcomposer.TweetComposer;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Iterator;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class TwitterSocialHelper extends SocialBaseHelper {
    private static final String TAG = "TwitterSocialHelper";

    private static TwitterSocialHelper instance;

    private static final String PACKAGE_TWITTER = "com.twitter.android";

    private static final int TWEET_COMPOSER_REQUEST_CODE = 2000;

    public static TwitterSocialHelper getInstance() {
        if (instance == null) {
            instance = new TwitterSocialHelper();
        }
        return instance;
    }

    @Override
    protected void initShareDialog(Activity activity) {
        //nothing
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes are ignored, including those of the sibling helpers that receive the
        // same result, and resultCode is never read.
        switch (requestCode) {
            case TWEET_COMPOSER_REQUEST_CODE:
                // Both the callback and the bean must be present, or the result is dropped with no
                // callback.
                if (socialCallBack != null && socialBean != null) {
                    // A null result intent, or one without extras, is treated as a cancel.
                    if (data==null || data.getExtras()==null){
                        socialCallBack.onComplete(new Result<>(callBackJsonFail(SocialManagerImpl.SOCIAL_CANCEL, "twitter share cancel")));
                        return;
                    }

                    // the composer reports its result as a JSON string extra
                    Bundle bundle = data.getExtras();
                    // getExtras() is non-null here; an intent without extras was handled above.
                    Set<String> keys = bundle.keySet();
                    Iterator<String> iterator = keys.iterator();
                    // Only the first String-valued extra is examined, and the loop breaks after it
                    // whatever the outcome. Non-String and null values are skipped, and if there
                    // is no String extra at all, no callback is sent.
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        if (!(bundle.get(key) instanceof String)) {
                            continue;
                        }
                        String value = bundle.get(key).toString();
                        try {
                            // A String extra that is not JSON throws here and is reported as
                            // SOCIAL_ERROR. For example, {"isTweetPosted":true} gives success, and
                            // false gives SOCIAL_CANCEL.
                            JSONObject jsonObject=new JSONObject(value);
                            // getBoolean throws JSONException if the key is missing; that result is
                            // reported as SOCIAL_ERROR.
                            boolean isTweetPosted = jsonObject.getBoolean("isTweetPosted");
                            if (isTweetPosted){
                                //success
                                socialCallBack.onComplete(new Result<>(callBackJsonSuccess("twitter share success")));
                            }else{
                                //cancel
                                socialCallBack.onComplete(new Result<>(callBackJsonFail(SocialManagerImpl.SOCIAL_CANCEL, "twitter share cancel")));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            socialCallBack.onComplete(new Result<>(callBackJsonFail(SocialManagerImpl.SOCIAL_ERROR, e.getMessage())));
                        }
                        LogUtils.v(TAG, "intent extras(String) :" + key + ":" + value);
                        break;
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void share(Activity activity, SocialBean socialBean) {
        super.share(activity, socialBean);
        twitterShare(activity);
    }

    /**
     * 执行分享
     *
     * @param activity activity
     */
    private void twitterShare(Activity activity) {
        if (null == activity) {
            return;
        }
        if (socialBean == null) {
            return;
        }
        // Without the Twitter app the share stops at a toast and no callback is sent.
        if (!hasPackage(PACKAGE_TWITTER, activity)) {
            R7Toast.initToast(activity, ResourceUtils.getString("txt_no_twitter_tip"));
            return;
        }

        // Types other than 17 and 18 do nothing.
        switch (socialBean.getType()) {
            case 17:
                shareLink(activity);
                break;
            case 18:
                sharePhoto(activity);
                break;
            default:
                break;
        }
    }

    /**
     * 分享
     *
     * @param activity
     */
    private void sharePhoto(Activity activity) {
        File photo = new File(socialBean.getPhotoPath());
        // A missing photo returns silently with no callback.
        if (!photo.exists()) {
            return;
        }

        String packageName = activity.getApplication().getPackageName();
        Uri uri = null;
        try {
            // The authority is the app package plus .road7FileProvider; a file outside the
            // provider's paths throws here and becomes SOCIAL_ERROR.
            uri = FileProvider.getUriForFile(activity, packageName + ".road7FileProvider", photo);
        } catch (Throwable e) {
            socialCallBack.onComplete(new Result<>(callBackJsonFail(SocialManagerImpl.SOCIAL_ERROR, e
                    .getMessage())));
            e.printStackTrace();
            return;
        }

        // The composer gets only the content URI; no text or URL is attached.
        Intent tweetsIntent = new TweetComposer.Builder(activity)
                .image(uri).createIntent();

        activity.startActivityForResult(tweetsIntent, TWEET_COMPOSER_REQUEST_CODE);
    }

    /**
     * 分享链接
     *
     * @param activity
     */
    private void shareLink(Activity activity) {
        try {
            Intent tweetsIntent = new TweetComposer.Builder(activity)
                    .url(new URL(socialBean.getUrl())).createIntent();
            activity.startActivityForResult(tweetsIntent, TWEET_COMPOSER_REQUEST_CODE);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }
}
