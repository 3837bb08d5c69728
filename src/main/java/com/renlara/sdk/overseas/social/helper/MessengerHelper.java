/*
 * Sends a link through Messenger or shares an image through the Facebook share dialog, reporting
 * outcomes to the social callback as JSON strings. share stores the bean and callback through the
 * base class, whose first step runs initShareDialog to build a MessageDialog and one shared result
 * callback, both tied to this helper's single CallbackManager with request code 4097.
 * messengerShare then picks the action from the bean's type. Results reach the callback only when
 * the host Activity forwards onActivityResult here.
 */
package com.renlara.sdk.overseas.social.helper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.MessageDialog;
import com.facebook.share.widget.ShareDialog;
import com.renlara.sdk.common.callback.Result;
import com.renlara.sdk.common.util.LogUtils;
import com.renlara.sdk.common.util.ResourceUtils;
import com.renlara.sdk.common.widget.R7Toast;
import com.renlara.sdk.overseas.social.FileUtils;
import com.renlara.sdk.overseas.social.bean.SocialBean;

public class MessengerHelper extends SocialBaseHelper {

    private static final String PACKAGE_FACEBOOK = "com.facebook.katana";

    private static final String PACKAGE_MESSENGER = "com.facebook.orca";

    /**
     * Differs from FBWallShareHelper's 4096, so each helper's CallbackManager listens on its own
     * request code.
     */
    private static final int REQUEST_CODE_FB_SHARE = 4097;

    private final CallbackManager mCallbackManager;

    private static MessengerHelper instance;
    private MessageDialog messageDialog;
    /**
     * Built in initShareDialog and reused by the image ShareDialog, so link and image outcomes
     * produce the same callback messages.
     */
    private FacebookCallback<Sharer.Result> shareCallback;

    private MessengerHelper() {
        mCallbackManager = CallbackManager.Factory.create();
    }

    public static MessengerHelper getInstance() {
        if (instance == null) {
            instance = new MessengerHelper();
        }
        return instance;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        boolean result = mCallbackManager.onActivityResult(requestCode, resultCode, data);
        // The result is forwarded even when data is null; only the log is skipped.
        if (data != null) {
            LogUtils.d("MessengerHelper onActivityResult: requestCode = [" + requestCode + "], resultCode = [" + resultCode + "], data = [" + data.getExtras() + "]  , " + result);
        }

    }

    /**
     * Public but depends on share having run first, since socialBean and messageDialog are set
     * there. The Messenger app must be installed, else a toast is shown and no callback is sent.
     */
    public void shareLink(Activity context) {
        if (!hasPackage(PACKAGE_MESSENGER, context)) {
            R7Toast.initToast(context, ResourceUtils.getString("messenger_not_install"));
            return;
        }
        ShareLinkContent shareLinkContent = new ShareLinkContent.Builder()
                .setContentUrl(Uri.parse(socialBean.getUrl()))
                .build();

        // If the dialog cannot show, no callback is sent.
        if (MessageDialog.canShow(ShareLinkContent.class)) {
            messageDialog.show(shareLinkContent);
        }

    }


    private void shareImg(Activity context) {

        // Image sharing checks for the Facebook app, not Messenger.
        if (!hasPackage(PACKAGE_FACEBOOK, context)) {
            R7Toast.initToast(context, ResourceUtils.getString("txt_no_facebook_tip"));
            return;
        }

        Bitmap bitmap = FileUtils.getBitMapFromPath(socialBean.getPhotoPath());
        if (bitmap == null) {
            // This result carries a plain message string rather than JSON.
            socialCallBack.onComplete(new Result<>("photo path is null"));
            LogUtils.e("photo path is null");
            return;
        }
        final SharePhoto photo = new SharePhoto.Builder()
                .setBitmap(bitmap)
                .setImageUrl(Uri.parse(socialBean.getPhotoPath()))
                .build();
        final SharePhotoContent photoContent = new SharePhotoContent.Builder()
                .addPhoto(photo)
                .build();
        if (ShareDialog.canShow(SharePhotoContent.class)) {
            // The ShareDialog reports the result of a photo share to socialCallBack.
            ShareDialog shareDialog = new ShareDialog(context);
            // Registered under the same CallbackManager and code 4097 as the MessageDialog.
            shareDialog.registerCallback(mCallbackManager, shareCallback, REQUEST_CODE_FB_SHARE);
            shareDialog.show(photoContent);
        }
    }

    @Override
    protected void initShareDialog(final Activity context) {
        messageDialog = new MessageDialog(context);
        shareCallback = new FacebookCallback<Sharer.Result>() {
                    @Override
                    public void onSuccess(Sharer.Result result) {
                        Log.e("--->", result.getPostId() + "messenger share success");
                        socialCallBack.onComplete(new Result<>(callBackJsonSuccess("messenger share success")));
                    }

                    // Cancel sends 111103 and an error sends 111111 with a fixed message; the
                    // exception text is only logged.
                    @Override
                    public void onCancel() {
                        Log.e("--->", "messenger cancel");
                        socialCallBack.onComplete(new Result<>(callBackJsonFail(111103, "messenger share cancel")));
                    }

                    @Override
                    public void onError(FacebookException error) {
                        Log.e("--->", "messenger error" + error.getMessage());
                        socialCallBack.onComplete(new Result<>(callBackJsonFail(111111, "messenger share error")));
                    }
                };
        messageDialog.registerCallback(mCallbackManager, shareCallback, REQUEST_CODE_FB_SHARE);
    }

    @Override
    public void share(Activity context, SocialBean socialBean) {
        super.share(context, socialBean);

        messengerShare(context);
    }

    private void messengerShare(Activity context) {
        if (this.socialBean == null) {
            return;
        }

        if (context == null) {
            return;
        }

        // Type 4 shares the link and 11 the image; other types do nothing.
        switch (this.socialBean.getType()) {
            case 4:
                shareLink(context);
                break;
            case 11:
                shareImg(context);
                break;
            default:
                break;
        }
    }


}
