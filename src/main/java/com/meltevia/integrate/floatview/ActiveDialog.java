/*
 * Collects an activation code in a fullscreen dialog and posts it, signed, to the abstract host;
 * the server's answer decides whether the host is told success or fail. The request runs on
 * HttpConnectionUtil's worker thread, so both result paths return to the UI thread before they
 * touch any views. The submit button stays disabled while a request is in flight, and results
 * reach the host only if a callback was set.
 */
package com.meltevia.integrate.floatview;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.meltevia.integrate.api.SDKMeltevia;
import com.meltevia.integrate.bean.LoginResult;
import com.meltevia.integrate.bean.SDKConfigData;
import com.meltevia.integrate.network.HttpConnectionUtil;
import com.renlara.sdk.common.util.CryptogramUtils;
import com.renlara.sdk.common.util.LogUtils;
import com.renlara.sdk.common.util.ResourceUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Account activation prompt, shown when the abstract login answers 5005 (type 0) or 5006 (type
 * 1). The login goes on only when the server accepts the code the player enters; the dialog never
 * passes by itself. Closing it leaves the login unfinished.
 */
public class ActiveDialog extends Dialog {

    /**
     * Activation path on the abstract host; the code names no endpoint of its own, so this one is
     * assumed.
     */
    private static final String ACTIVE_PATH = "/user-abstract/abstract/user/active";

    private final Activity activity;
    /**
     * Sent unchanged as activeType in the request.
     */
    private final int type;
    /**
     * Supplies the userId and token that identify the login being activated; both are sent and
     * both go into the sign.
     */
    private final LoginResult loginResult;
    /**
     * May stay null, because every call on it is guarded; in that case results appear only as
     * toasts.
     */
    private IShowActiveDialogCallback callback;
    private EditText edtActiveCode;
    private Button btnActive;

    public ActiveDialog(Activity activity, int type, LoginResult loginResult) {
        super(activity, ResourceUtils.getStyleId(activity, "Dialog_Fullscreen"));
        this.activity = activity;
        this.type = type;
        this.loginResult = loginResult;
    }

    public void setShowActiveDialogCallback(IShowActiveDialogCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtils.getLayoutId(getContext(), "active_view"));
        edtActiveCode = findViewById(ResourceUtils.getId(getContext(), "edt_active_code"));
        btnActive = findViewById(ResourceUtils.getId(getContext(), "btn_active"));
        // Clicks go through submit, which checks the code before any request is made.
        btnActive.setOnClickListener(v -> submit());
        // Only a cancel, from the back key or cancel(), reports close; dismissing the dialog from
        // code does not trigger this listener.
        setOnCancelListener(dialog -> {
            if (callback != null) {
                callback.close();
            }
        });
    }

    private void submit() {
        // The input is trimmed, so a code made only of spaces counts as empty and shows the
        // code_null toast without sending a request.
        String code = edtActiveCode.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            toast("code_null");
            return;
        }
        // Stays disabled until finish runs, so repeated taps cannot send several requests for the
        // same login.
        btnActive.setEnabled(false);
        // There is no null check here, so the SDK params must be loaded before the player can
        // submit.
        SDKConfigData configData = SDKMeltevia.getInstance().getSDKParams();
        Map<String, Object> params = new HashMap<>();
        params.put("appId", configData.getValue("appId"));
        params.put("packageId", configData.getValue("packageId"));
        params.put("thirdUserId", loginResult.getUserId());
        params.put("token", loginResult.getToken());
        params.put("activeCode", code);
        params.put("activeType", type);
        params.put("source", 1);
        // Milliseconds since the epoch; the same value is sent and used in the sign, which is the
        // MD5 of packageId, token, userId, timestamp, appId and appKey joined in that order, so
        // changing any of these or their order changes the sign.
        params.put("timestamp", System.currentTimeMillis());
        // Signed like the login request it completes.
        params.put("sign", CryptogramUtils.encryptMD5("" + params.get("packageId") + loginResult.getToken()
                + loginResult.getUserId() + params.get("timestamp") + params.get("appId") + configData.getValue("appKey")));
        // The URL is the configured abstract host followed by ACTIVE_PATH, and both callbacks
        // below run on a worker thread.
        HttpConnectionUtil.asyncConnect(activity, configData.getAbstractHost() + ACTIVE_PATH, params,
                HttpConnectionUtil.HttpMethod.POST, new HttpConnectionUtil.HttpConnectionCallback() {
                    @Override
                    public void onComplete(String result) {
                        int code;
                        try {
                            // optInt gives 0 when the body has no code field, and a body that is
                            // not JSON gives -1, so both count as a rejection.
                            code = new JSONObject(result).optInt("code");
                        } catch (Exception e) {
                            code = -1;
                        }
                        // Only 200 inside the body counts; for example, {"code":500} sent with
                        // HTTP 200 still takes the fail path.
                        final boolean accepted = code == 200;
                        // finish re-enables a view and shows toasts, so it has to run on the UI
                        // thread and not on the worker thread that delivers this callback.
                        activity.runOnUiThread(() -> finish(accepted));
                    }

                    @Override
                    public void onFault(String msg) {
                        LogUtils.e("active fail: " + msg);
                        // Network errors and non-200 HTTP statuses take the same path as a
                        // rejected code.
                        activity.runOnUiThread(() -> finish(false));
                    }
                });
    }

    private void finish(boolean accepted) {
        // The button is re-enabled on both outcomes so the player can retry after a rejection; the
        // dialog is never dismissed here, so it stays open after success unless the callback
        // closes it.
        btnActive.setEnabled(true);
        if (accepted) {
            toast("active_success");
            if (callback != null) {
                callback.success();
            }
        } else {
            toast("active_invalid");
            if (callback != null) {
                callback.fail();
            }
        }
    }

    private void toast(String name) {
        Toast.makeText(activity, ResourceUtils.getString(activity, name), Toast.LENGTH_SHORT).show();
    }

    /**
     * success and fail can each fire more than once, once per submission, while close fires only
     * on cancel.
     */
    public interface IShowActiveDialogCallback {
        void success();

        void fail();

        void close();
    }
}
