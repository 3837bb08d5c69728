/*
 * Shares text or an image through the Android system chooser, not tied to any app. share lets the
 * base class store the bean and callback, then sysShare routes on the bean's type. The chooser is
 * started with startActivity, so no result comes back and onActivityResult does nothing.
 */
package com.renlara.sdk.overseas.social.helper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.renlara.sdk.common.callback.Result;
import com.renlara.sdk.overseas.social.bean.SocialBean;

import java.io.File;

public class SystemShareHelper extends SocialBaseHelper {

    private static SystemShareHelper instance;


    public static SystemShareHelper getInstance() {
        if (instance == null) {
            instance = new SystemShareHelper();
        }
        return instance;
    }

    @Override
    public void share(Activity context, SocialBean socialBean) {
        super.share(context, socialBean);
        sysShare(context, socialBean);
    }

    private void shareText(Activity context, String title, String msg) {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);//设置分享行为
        shareIntent.putExtra(Intent.EXTRA_TEXT, msg);
        shareIntent.setType("text/plain");
        // The bean's title becomes the chooser title and its desc the shared text.
        context.startActivity(Intent.createChooser(shareIntent, title));
    }

    private void sharePhoto(Activity context, String imgPath, String title) {
        try {

            // An empty path or a null context returns without a callback; the file's existence is
            // not checked.
            if (TextUtils.isEmpty(imgPath)) {
                return;
            }
            File f = new File(imgPath);
            if (context == null) {
                return;
            }

            final String packageName = context.getApplication().getPackageName();


            Uri uri = null;
            try {
                // Any failure building the content URI, such as a path outside the provider's
                // configured roots, reports 111111 with the exception message.
                uri = FileProvider.getUriForFile(context, packageName + ".road7FileProvider", f);
            } catch (Throwable t) {
                socialCallBack.onComplete(new Result<>(callBackJsonFail(111111, t.getMessage())));
                t.printStackTrace();
                return;
            }


            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            if (uri != null && !TextUtils.isEmpty(imgPath)) {
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                shareIntent.setType("image/*");
            }
            context.startActivity(Intent.createChooser(shareIntent, title));
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    private void sysShare(Activity context, SocialBean socialBean) {
        if (socialBean == null) {
            // A null bean reports a plain message string rather than JSON.
            socialCallBack.onComplete(new Result<>("share fail "));
            return;
        }
        switch (socialBean.getType()) {
            // Type 13 shares text and 14 the image; other types do nothing.
            case 13:
                shareText(context, socialBean.getTitle(), socialBean.getDesc());
                break;
            case 14:
                sharePhoto(context, socialBean.getPhotoPath(), socialBean.getTitle());
                break;
            default:
                break;
        }
    }

    @Override
    protected void initShareDialog(Activity activity) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

}
