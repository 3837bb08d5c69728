/*
 * Holds the state and helpers shared by the share helpers: the current SocialBean, the
 * SocialCallback taken from CallBackManager, JSON builders for success and failure results, and
 * app-install checks. Subclasses call super.share before their own routing so both fields are set.
 * Since each subclass is a singleton, each share call overwrites the previous bean and callback.
 */
package com.renlara.sdk.overseas.social.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.facebook.AccessToken;
import com.renlara.sdk.overseas.callback.SocialCallback;
import com.renlara.sdk.overseas.manager.CallBackManager;
import com.renlara.sdk.overseas.social.bean.SocialBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public abstract class SocialBaseHelper {

    public SocialBean socialBean;
    public SocialCallback socialCallBack;


    public void share(Activity context, SocialBean socialBean) {
        // initShareDialog runs before socialBean and socialCallBack are assigned, so it must not
        // read them; at that point they still hold the previous call's values.
        initShareDialog(context);
        this.socialBean = socialBean;
        this.socialCallBack = CallBackManager.INSTANCE.getSocialCallback();
    }

    protected abstract void initShareDialog(Activity context);

    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    protected String callBackJsonSuccess(String msg) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type", socialBean.getType());
            // The msg key is left out when msg is null or empty.
            if (!TextUtils.isEmpty(msg)) {
                jsonObject.put("msg", msg);
            }
            return jsonObject.toString();
        } catch (Throwable tr) {
            tr.printStackTrace();
            // Falls back to the failure JSON with code 111111.
            return callBackJsonFail(111111, tr.toString());
        }
    }

    private boolean hasPublishPermission() {
        return AccessToken.isCurrentAccessTokenActive()
                && AccessToken.getCurrentAccessToken().getPermissions().contains("publish_actions");
    }

    protected boolean isPackageInstalled(String packageName, Context context) {
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> pinfo = pm.getInstalledPackages(PackageManager.GET_ACTIVITIES | PackageManager.GET_SERVICES);
        List<String> pName = new ArrayList<>();
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                pName.add(pn);
            }
        }
        // Returns false when the package list is null or empty.
        return pName.contains(packageName);
    }

    protected boolean hasPackage(String packageName, Context context) {
        // Null inputs, a null PackageInfo or NameNotFoundException all give false.
        if (context == null || packageName == null) {
            return false;
        }

        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 256);
            if (packageInfo == null) {
                return false;
            }
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }

        return true;
    }

    protected String callBackJsonFail(int errorCode, String msg) {
        JSONObject jsonObject = new JSONObject();
        try {
            // With type 6, code 111103 and " cancel " the result is a JSON string holding those
            // three values under type, errorCode and errorMsg; if building fails, e.g. when
            // socialBean is null, the exception text is returned instead of JSON.
            jsonObject.put("type", socialBean.getType());
            jsonObject.put("errorCode", errorCode);
            jsonObject.put("errorMsg", msg);
            return jsonObject.toString();
        } catch (Throwable tr) {
            tr.printStackTrace();
            return tr.toString();
        }
    }
}
