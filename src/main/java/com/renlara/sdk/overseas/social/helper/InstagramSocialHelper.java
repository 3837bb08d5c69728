/*
 * Shares a link or a local image to the Instagram app with an explicit send intent. share lets the
 * base class store the bean and callback, then checks the context, the bean and that Instagram is
 * installed before routing on the bean's type. Images go out as a FileProvider content URI, and
 * the intent is started directly on the Instagram package rather than through a chooser.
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

import java.io.File;

public class InstagramSocialHelper extends SocialBaseHelper {

    private static final int INSTAGRAM_REQUEST_CODE = 2003;

    private static final String PACKAGE_INSTAGRAM = "com.instagram.android";

    private static InstagramSocialHelper instance;


    public static InstagramSocialHelper getInstance() {
        if (instance == null) {
            instance = new InstagramSocialHelper();
        }
        return instance;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    protected void initShareDialog(final Activity context) {

    }

    @Override
    public void share(Activity context, SocialBean socialBean) {
        super.share(context, socialBean);
        iGShare(context);
    }

    private void iGShare(Activity context) {
        if (context == null) {
            return;
        }
        if (socialBean == null) {
            return;
        }

        // Without the app a toast is shown and no callback is sent.
        if (!hasPackage(PACKAGE_INSTAGRAM, context)) {
            R7Toast.initToast(context, ResourceUtils.getString("txt_no_instagram_tip"));
            return;
        }

        // Type 21 shares the URL as plain text and 22 the photo; any other type does nothing.
        switch (socialBean.getType()) {
            case 21:
                shareLink(context);
                break;
            case 22:
                sharePhoto(context);
                break;
        }
    }

    private void sharePhoto(Activity context) {
        File file = new File(socialBean.getPhotoPath());
        // A missing file returns without a callback.
        if (!file.exists()) {
            return;
        }
        Uri imageUri;

        final String packageName = context.getApplication().getPackageName();

        try {
            // The authority is the host package name plus ".road7FileProvider"; if the file is not
            // covered by that provider the failure is reported as code 111111 with the exception
            // message.
            imageUri = FileProvider.getUriForFile(context, packageName + ".road7FileProvider", file);
        } catch (Throwable t) {
            socialCallBack.onComplete(new Result<>(callBackJsonFail(111111, t.getMessage())));
            t.printStackTrace();
            return;
        }
        Intent shareImageIntent = new Intent();
        shareImageIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
        shareImageIntent.setType("image/*");

        shareIntent(context, shareImageIntent);
    }


    private void shareLink(Activity context) {
        Intent shareLinkIntent = new Intent();
        shareLinkIntent.putExtra(Intent.EXTRA_TEXT, socialBean.getUrl());
        shareLinkIntent.setType("text/plain");

        shareIntent(context, shareLinkIntent);
    }

    private void shareIntent(Activity context, Intent shareIntent) {
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setPackage(PACKAGE_INSTAGRAM);
        // The result returns to the Activity with request code 2003; no success callback is sent
        // from this class.
        context.startActivityForResult(shareIntent, INSTAGRAM_REQUEST_CODE);
    }


}
