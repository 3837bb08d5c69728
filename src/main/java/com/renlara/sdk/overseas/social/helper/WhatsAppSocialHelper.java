/*
 * Shares a link or a local image into WhatsApp with a single-target ACTION_SEND intent and reports
 * the outcome when the activity result returns. share hands the bean to the base class. wAppShare
 * then checks the activity, the inherited socialBean field and that WhatsApp is installed, and
 * sends type 19 to shareLink and type 20 to sharePhoto. Both paths end in shareIntent, which sets
 * the action, package and request code 2001, and onActivityResult answers only that code. One
 * lazily created instance serves every call.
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
 * This is the help class of whatsapp
 */
public class WhatsAppSocialHelper extends SocialBaseHelper {

    private static WhatsAppSocialHelper instance;
    private static final String PACKAGE_WHATSAPP = "com.whatsapp";

    private static final int WHATSAPP_REQUEST_CODE = 2001;

    public static WhatsAppSocialHelper getInstance() {
        if (instance == null) {
            instance = new WhatsAppSocialHelper();
        }
        return instance;
    }

    @Override
    protected void initShareDialog(Activity activity) {
        //nothing
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case WHATSAPP_REQUEST_CODE:
                // Both the callback and the bean must be present; otherwise the result is dropped
                // with no callback.
                if (socialCallBack != null && socialBean != null) {
                    // Only whether a result intent came back decides the outcome: no intent counts
                    // as success, any intent counts as cancel, and resultCode is not read.
                    if (data == null) {
                        //share success
                        socialCallBack.onComplete(new Result<>(callBackJsonSuccess("whatsapp share success")));
                    } else {
                        //cancel or fail
                        socialCallBack.onComplete(new Result<>(callBackJsonFail(SocialManagerImpl.SOCIAL_CANCEL, "whatsapp share cancel")));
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
        wAppShare(activity);
    }

    /**
     * 分享
     *
     * @param activity activity
     */
    private void wAppShare(Activity activity) {
        if (null == activity) {
            return;
        }
        if (socialBean == null) {
            return;
        }

        // When WhatsApp is not installed the share ends with a toast and no callback.
        if (!hasPackage(PACKAGE_WHATSAPP, activity)) {
            R7Toast.initToast(activity, ResourceUtils.getString("txt_no_whatsapp_tip"));
            return;
        }

        // Types other than 19 and 20 do nothing.
        switch (socialBean.getType()) {
            case 19:
                shareLink(activity);
                break;
            case 20:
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
        // A missing file returns silently, with no callback.
        if (!photo.exists()) {
            return;
        }

        String packageName = activity.getApplication().getPackageName();
        Uri uri = null;
        try {
            // The authority is the app package plus .road7FileProvider; a failure here is reported
            // as SOCIAL_ERROR and stops the share.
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
        // Targeting com.whatsapp directly skips the chooser, and request code 2001 routes the
        // result back to onActivityResult above.
        share.setPackage(PACKAGE_WHATSAPP);
        activity.startActivityForResult(share, WHATSAPP_REQUEST_CODE);
    }
}
