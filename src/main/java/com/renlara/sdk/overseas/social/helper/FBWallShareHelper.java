/*
 * Shares a photo or link to Facebook, or opens the gaming friend finder, and reports each outcome
 * to the social callback as a JSON string. share stores the bean and callback through the base
 * class, whose first step calls initShareDialog to build a fresh ShareDialog bound to this
 * helper's single CallbackManager. fbShare then picks the action from the bean's type. Facebook
 * delivers dialog outcomes only once the host Activity forwards its results to onActivityResult,
 * which hands them to that CallbackManager so the registered callbacks fire.
 */
package com.renlara.sdk.overseas.social.helper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.gamingservices.FriendFinderDialog;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;
import com.renlara.sdk.common.callback.Result;
import com.renlara.sdk.common.util.LogUtils;
import com.renlara.sdk.common.util.ResourceUtils;
import com.renlara.sdk.common.widget.R7Toast;
import com.renlara.sdk.overseas.social.FileUtils;
import com.renlara.sdk.overseas.social.bean.SocialBean;

public class FBWallShareHelper extends SocialBaseHelper {


    private static final String PACKAGE_FACEBOOK = "com.facebook.katana";

    private static final int REQUEST_CODE_FB_SHARE = 4096;

    /**
     * Created once in the private constructor and shared by every dialog this helper opens, so
     * callbacks registered on any of them are reached from onActivityResult.
     */
    private final CallbackManager mCallbackManager;

    private static FBWallShareHelper instance;
    private ShareDialog shareDialog;

    private FBWallShareHelper() {
        mCallbackManager = CallbackManager.Factory.create();
    }

    public static FBWallShareHelper getInstance() {
        if (instance == null) {
            instance = new FBWallShareHelper();
        }
        return instance;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The returned flag tells whether the CallbackManager handled the request code; it is only
        // logged.
        boolean result = mCallbackManager.onActivityResult(requestCode, resultCode, data);

        LogUtils.d("FBWallShareHelper onActivityResult: requestCode = [" + requestCode + "], resultCode = [" + resultCode + "], data = [" + data + "]  , " + result);
    }

    @Override
    protected void initShareDialog(final Activity context) {
        // A new dialog is built for the Activity passed to each share call, replacing the previous
        // one.
        shareDialog = new ShareDialog(context);
        shareDialog.registerCallback(mCallbackManager,
                new FacebookCallback<Sharer.Result>() {
                    @Override
                    public void onSuccess(Sharer.Result result) {
                        LogUtils.d("fb share succeed");
                        socialCallBack.onComplete(new Result<>(callBackJsonSuccess("fb share succeed")));
                    }

                    // Cancel and error both report failure JSON: 111103 for a cancel, 111111 with
                    // the exception text for an error.
                    @Override
                    public void onCancel() {
                        LogUtils.e("fb share onCancel");
                        socialCallBack.onComplete(new Result<>(callBackJsonFail(111103, " cancel ")));
                    }

                    @Override
                    public void onError(FacebookException error) {
                        LogUtils.e("fb share onError: " + error.getMessage());
                        socialCallBack.onComplete(new Result<>(callBackJsonFail(111111, error.toString())));
                    }
                }, REQUEST_CODE_FB_SHARE);
    }

    @Override
    public void share(Activity context, SocialBean socialBean) {
        super.share(context, socialBean);

        fbShare(context);
    }

    private void fbShare(Activity context) {
        if (this.socialBean == null) {
            return;
        }

        if (context == null) {
            return;
        }

        // Type 6 shares the photo, 7 the link and 8 opens the friend finder; other types do
        // nothing.
        switch (this.socialBean.getType()) {
            case 6:
                sharePhoto(context, this.socialBean);
                break;
            case 7:
                shareLink(socialBean);
                break;
            case 8:
                inviteFriend(context);
            default:
                break;
        }
    }

    private void inviteFriend(Activity context) {
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        // The friend finder opens only for a current token whose graph domain is "gaming";
        // otherwise failure 111104 is reported at once.
        if (accessToken != null && "gaming".equals(accessToken.getGraphDomain())) {
            FriendFinderDialog dialog = new FriendFinderDialog(context);
            dialog.registerCallback(mCallbackManager, new FacebookCallback<FriendFinderDialog.Result>() {
                @Override
                public void onSuccess(FriendFinderDialog.Result result) {
                    socialCallBack.onComplete(new Result<>(callBackJsonSuccess("fb invite success")));
                }

                @Override
                public void onCancel() {
                    socialCallBack.onComplete(new Result<>(callBackJsonFail(111103, " cancel ")));
                }

                @Override
                public void onError(FacebookException error) {
                    // A null error sends no callback.
                    if (error != null) {
                        socialCallBack.onComplete(new Result<>(callBackJsonFail(111111, error.toString())));
                    }
                }
            });

            dialog.show();
        } else {
            socialCallBack.onComplete(new Result<>(callBackJsonFail(111104, "FB accessToken is null")));
        }

    }

    private void shareLink(SocialBean socialBean) {
        ShareLinkContent shareLinkContent = new ShareLinkContent.Builder()
                .setContentUrl(Uri.parse(socialBean.getUrl()))
                .build();

        // No install check is made for links; if the dialog cannot show, nothing happens and no
        // callback is sent.
        if (ShareDialog.canShow(ShareLinkContent.class)) {
            shareDialog.show(shareLinkContent, ShareDialog.Mode.AUTOMATIC);
        }
    }

    private void sharePhoto(Activity context, SocialBean socialBean) {
        this.socialBean = socialBean;

        // Photo sharing needs the Facebook app; without it a toast is shown and no callback is
        // sent.
        if (!hasPackage(PACKAGE_FACEBOOK, context)) {
            R7Toast.initToast(context, ResourceUtils.getString("txt_no_facebook_tip"));
            return;
        }

        Bitmap bitmap = FileUtils.getBitMapFromPath(socialBean.getPhotoPath());
        if (bitmap == null) {
            // Unlike the other outcomes this result carries a plain message string rather than
            // JSON.
            socialCallBack.onComplete(new Result<>("photo path is null"));
            LogUtils.e("photo path is null");
            return;
        }

        SharePhoto sharePhoto = new SharePhoto.Builder()
                .setBitmap(bitmap)
                .build();
        SharePhotoContent sharePhotoContent = new SharePhotoContent.Builder()
                .addPhoto(sharePhoto)
                .build();
        if (ShareDialog.canShow(ShareLinkContent.class)) {
            shareDialog.show(sharePhotoContent, ShareDialog.Mode.AUTOMATIC);
        }
    }
}
