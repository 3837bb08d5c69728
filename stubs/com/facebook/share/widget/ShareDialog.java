// Stand-in for the Facebook SDK ShareDialog: show() starts the share activity for result; the outcome comes only from a test.
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.internal.CallbackManagerImpl;
import com.facebook.internal.FacebookDialogBase;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareContent;

/**
 * canShow ignores the content type and answers the flag a test set, where the SDK checks that
 * type, and Mode here has only AUTOMATIC.
 */
public final class ShareDialog extends FacebookDialogBase<Sharer.Result> {
    public static final String ACTION_SHARE = "com.facebook.share.SHARE_DIALOG";
    private static final int DEFAULT_REQUEST_CODE = 64207;

    public enum Mode {
        AUTOMATIC
    }

    public ShareDialog(Activity activity) {
        super(activity, DEFAULT_REQUEST_CODE);
    }

    public static boolean canShow(Class<? extends ShareContent> contentType) {
        return canShowDialogs();
    }

    public void show(ShareContent content) {
        show(content, Mode.AUTOMATIC);
    }

    public void show(ShareContent content, Mode mode) {
        start(ShareContents.intent(ACTION_SHARE, content).putExtra("mode", mode.name()));
    }

    @Override
    protected Sharer.Result success(Intent data) {
        return new Sharer.Result(data.getStringExtra(CallbackManagerImpl.EXTRA_POST_ID));
    }
}
