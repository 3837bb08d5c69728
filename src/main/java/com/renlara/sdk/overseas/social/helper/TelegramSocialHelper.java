/*
 * Shares a link or a local image into the Telegram app through a single-target ACTION_SEND intent.
 * share hands the bean to the base class. telegramShare then checks the activity, the inherited
 * socialBean field and that Telegram is installed. It sends type 15 to shareLink and type 16 to
 * sharePhoto, and both build an intent and pass it through shareIntent, which sets the action,
 * package and request code 2002. One lazily created instance serves every call, so its inherited
 * fields are shared between shares.
 */
package com.renlara.sdk.overseas.social.helper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.renlara.sdk.common.callback.Result;
import com.renlara.sdk.common.util.ResourceUtils;
import com.renlara.sdk.common.widget.R7Toast;
import com.renlara.sdk.overseas.social.bean.SocialBean;
import com.renlara.sdk.overseas.social.impl.SocialManagerImpl;

import java.io.File;

/**
 * Telegram
 */
public class TelegramSocialHelper extends SocialBaseHelper {
    private static TelegramSocialHelper instance;

    private static final String PACKAGE_TELEGRAM = "org.telegram.messenger";

    private static final int TELEGRAM_REQUEST_CODE = 2002;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static TelegramSocialHelper getInstance() {
        if (instance == null) {
            instance = new TelegramSocialHelper();
        }
        return instance;
    }

    @Override
    protected void initShareDialog(Activity activity) {
        //nothing
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only forwards to the base class; no Telegram-specific result handling is done here.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void share(Activity activity, SocialBean socialBean) {
        super.share(activity, socialBean);
        // Runs after the base share and reads the inherited socialBean field rather than the
        // parameter.
        telegramShare(activity);
    }

    /**
     * 分享
     *
     * @param activity activity
     */
    private void telegramShare(Activity activity) {
        if (null == activity) {
            return;
        }
        if (socialBean == null) {
            return;
        }
        // When Telegram is not installed the share ends with a toast only, and no callback is sent
        // from this path.
        if (!hasPackage(PACKAGE_TELEGRAM, activity)) {
            R7Toast.initToast(activity, ResourceUtils.getString("txt_no_telegram_tip"));
            return;
        }

        // Any type other than 15 or 16 does nothing.
        switch (socialBean.getType()) {
            case 15:
                shareLink(activity);
                break;
            case 16:
                sharePhoto(activity);
                break;
            default:
                break;
        }
    }

    /**
     * 分享链接
     *
     * @param activity
     */
    private void shareLink(Activity activity) {
        Intent share = new Intent();
        share.putExtra(Intent.EXTRA_TEXT, socialBean.getUrl());
        share.setType("text/plain");
        shareIntent(activity, share);
    }

    /**
     * 分享本地图片
     *
     * @param activity
     */
    private void sharePhoto(Activity activity) {
        File photo = new File(socialBean.getPhotoPath());
        // A missing file returns silently, without calling the callback.
        if (!photo.exists()) {
            return;
        }

        String packageName = activity.getApplication().getPackageName();
        Uri uri = null;
        try {
            // The authority is the host app's package plus a fixed suffix, so com.example.app
            // becomes com.example.app.road7FileProvider; it must match a declared FileProvider or
            // getUriForFile throws, and that failure is reported as SOCIAL_ERROR.
            uri = FileProvider.getUriForFile(activity, packageName + ".road7FileProvider", photo);
        } catch (Throwable e) {
            socialCallBack.onComplete(new Result<>(callBackJsonFail(SocialManagerImpl.SOCIAL_ERROR, e
                    .getMessage())));
            e.printStackTrace();
            return;
        }
        Intent share = new Intent();
        share.putExtra(Intent.EXTRA_STREAM, uri);
        share.setType("image/*");
        shareIntent(activity, share);
    }

    private void shareIntent(Activity activity, Intent share) {
        share.setAction(Intent.ACTION_SEND);
        // setPackage sends the intent straight to Telegram with no chooser, and request code 2002
        // lets a result be told apart from the other helpers' codes.
        share.setPackage(PACKAGE_TELEGRAM);
        activity.startActivityForResult(share, TELEGRAM_REQUEST_CODE);
    }
}
