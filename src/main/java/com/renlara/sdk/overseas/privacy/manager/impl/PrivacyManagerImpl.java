/*
 * Keeps the app's privacy consent in one shared instance. checkPrivacy completes at once with true
 * when consent is already known or the init config has an empty privacyHost. Otherwise it shows a
 * PrivacyDialog whose answer completes the caller's callback. Consent is held both in an in-memory
 * flag and in a boolean stored through SpUtils, and each time it is recorded PrivacyUtils is
 * notified too.
 */
package com.renlara.sdk.overseas.privacy.manager.impl;

import android.app.Activity;
import android.text.TextUtils;

import com.renlara.sdk.common.callback.Result;
import com.renlara.sdk.common.callback.ResultCallback;
import com.renlara.sdk.common.util.PrivacyUtils;
import com.renlara.sdk.common.util.SpUtils;
import com.renlara.sdk.overseas.core.Road7SDK;
import com.renlara.sdk.overseas.event.impl.EventManagerImpl;
import com.renlara.sdk.overseas.init.entity.InitializeEntity;
import com.renlara.sdk.overseas.privacy.callback.PrivacyCallback;
import com.renlara.sdk.overseas.privacy.dialog.PrivacyDialog;
import com.renlara.sdk.overseas.privacy.manager.PrivacyManager;
import com.renlara.sdk.overseas.util.SDKUtils;

public class PrivacyManagerImpl implements PrivacyManager {
    /**
     * SpUtils key for the stored consent flag.
     */
    private static final String PRIVACY_POLICY_STATE = "is_privacy_policy_state";

    private PrivacyDialog dialog;
    private Activity dialogActivity;
    /**
     * Set once consent is recorded, so later getPrivacyState calls return true without reading
     * SpUtils.
     */
    private boolean isShowPrivacy;

    public static PrivacyManagerImpl getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        private static final PrivacyManagerImpl INSTANCE = new PrivacyManagerImpl();
    }

    @Override
    public void checkPrivacy(Activity activity, ResultCallback<Boolean> booleanResultCallback) {
        // Already agreed: setPrivacyState runs again, so PrivacyUtils is notified again, and then
        // the caller gets true.
        if (getPrivacyState()) {
            setPrivacyState();
            booleanResultCallback.onComplete(new Result<Boolean>(true));
            return;
        }

        InitializeEntity initializeEntity = Road7SDK.getInstance().getInitializeEntity();
        // A loaded config with no privacyHost counts as consent without asking; a null config
        // falls through to the dialog.
        if (initializeEntity != null && TextUtils.isEmpty(initializeEntity.privacyHost)) {
            setPrivacyState();
            booleanResultCallback.onComplete(new Result<Boolean>(true));
            return;
        }

        // With the same activity the existing dialog is reused, and its answer goes to the
        // callback captured when it was built, not to the one passed now.
        if (dialog == null || dialogActivity != activity) {
            // The dialog and its callback are created again whenever a different activity is
            // passed in, so they use that activity and callback.
            dialogActivity = activity;
            dialog = new PrivacyDialog(activity, new PrivacyCallback() {
                @Override
                public void onPrivacyAgreed() {
                    setPrivacyState();
                    booleanResultCallback.onComplete(new Result<Boolean>(true));
                }

                @Override
                public void onPrivacyRefused() {
                    // The caller hears false before the app is finished.
                    booleanResultCallback.onComplete(new Result<Boolean>(false));
                    SDKUtils.finishApp(activity);
                }
            });
        }

        // A second check while the dialog is up does nothing more; the pending answer still
        // arrives once.
        if (dialog.isShowing()) {
            return;
        }

        // The event config is requested just before the dialog appears.
        EventManagerImpl.getInstance().requestEventConfig();
        dialog.show();
    }

    @Override
    public boolean getPrivacyState() {
        if (isShowPrivacy) {
            return true;
        }
        return SpUtils.getBoolean(PRIVACY_POLICY_STATE);
    }

    @Override
    public void setPrivacyState() {
        isShowPrivacy = true;
        SpUtils.putBoolean(PRIVACY_POLICY_STATE, true);
        PrivacyUtils.onPrivacyAgreed();
    }
}
