// Stand-in for the Facebook SDK MessageDialog (Messenger): show() starts the Messenger share activity for result; the outcome comes only from a test.
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.internal.CallbackManagerImpl;
import com.facebook.internal.FacebookDialogBase;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareContent;

public final class MessageDialog extends FacebookDialogBase<Sharer.Result> {
    public static final String ACTION_MESSAGE = "com.facebook.share.MESSAGE_DIALOG";
    private static final int DEFAULT_REQUEST_CODE = 64208;

    public MessageDialog(Activity activity) {
        super(activity, DEFAULT_REQUEST_CODE);
    }

    /**
     * contentType is ignored here; the SDK's answer depends on it.
     */
    public static boolean canShow(Class<? extends ShareContent> contentType) {
        return canShowDialogs();
    }

    public void show(ShareContent content) {
        start(ShareContents.intent(ACTION_MESSAGE, content));
    }

    @Override
    protected Sharer.Result success(Intent data) {
        return new Sharer.Result(data.getStringExtra(CallbackManagerImpl.EXTRA_POST_ID));
    }
}
