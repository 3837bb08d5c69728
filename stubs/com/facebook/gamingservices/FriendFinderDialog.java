// Stand-in for the Facebook Gaming Services FriendFinderDialog: show() starts the friend finder for result; the outcome comes only from a test.
package com.facebook.gamingservices;

import android.app.Activity;
import android.content.Intent;

import com.facebook.internal.FacebookDialogBase;

public final class FriendFinderDialog extends FacebookDialogBase<FriendFinderDialog.Result> {
    public static final String ACTION_FRIEND_FINDER = "com.facebook.gamingservices.FRIEND_FINDER";
    private static final int DEFAULT_REQUEST_CODE = 64209;

    public FriendFinderDialog(Activity activity) {
        super(activity, DEFAULT_REQUEST_CODE);
    }

    public void show() {
        start(new Intent(ACTION_FRIEND_FINDER));
    }

    @Override
    protected Result success(Intent data) {
        return new Result();
    }

    public static final class Result {
        Result() {
        }
    }
}
