/*
 * Shares a link or a local image to the Discord app through an Android send intent. A caller gets
 * the singleton and calls share, which first lets the base class store the SocialBean and the
 * social callback. It then checks the context, the bean and that Discord is installed before
 * routing on the bean's type. Photos are exposed through a FileProvider content URI, and both
 * paths end in a chooser limited to the Discord package.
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

public class DiscordSocialHelper extends SocialBaseHelper {

    private static final int DISCORD_REQUEST_CODE = 2004;

    private static final String PACKAGE_DISCORD = "com.discord";

    private static DiscordSocialHelper instance;


    public static DiscordSocialHelper getInstance() {
        if (instance == null) {
            instance = new DiscordSocialHelper();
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
        discordShare(context);
    }

    private void discordShare(Activity context) {
        if (context == null) {
            return;
        }
        if (socialBean == null) {
            return;
        }

        // Without the app a toast is shown and no callback is sent.
        if (!hasPackage(PACKAGE_DISCORD, context)) {
            R7Toast.initToast(context, ResourceUtils.getString("txt_no_discord_tip"));
            return;
        }

        // Type 23 shares the URL as text and 24 shares the photo; any other type does nothing.
        switch (socialBean.getType()) {
            case 23:
                shareLink(context);
                break;
            case 24:
                sharePhoto(context);
                break;
        }
    }

    private void sharePhoto(Activity context) {
        File file = new File(socialBean.getPhotoPath());
        // A missing file returns silently, with no callback.
        if (!file.exists()) {
            return;
        }
        Uri imageUri;


        final String packageName = context.getApplication().getPackageName();


        try {
            // The authority is the host package name plus ".road7FileProvider", e.g.
            // "com.example.game.road7FileProvider"; failure to resolve the file reports code
            // 111111 with the exception message.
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
        shareIntent.setPackage(PACKAGE_DISCORD);
        // setPackage keeps the chooser to Discord; the result returns to the Activity with request
        // code 2004, and onActivityResult here adds nothing to the base no-op, so the only
        // callback this class sends is the URI failure.
        context.startActivityForResult(Intent.createChooser(shareIntent, ""), DISCORD_REQUEST_CODE);
    }
}
