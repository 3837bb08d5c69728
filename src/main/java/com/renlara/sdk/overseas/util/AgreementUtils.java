/*
 * Builds the terms and privacy page addresses from the host and appId of the SDK's init entity,
 * and shows a page in a WebDialog. Both getters return an empty string when no host is set.
 */
package com.renlara.sdk.overseas.util;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.renlara.sdk.overseas.core.Road7SDK;
import com.renlara.sdk.overseas.init.entity.InitializeEntity;
import com.renlara.sdk.overseas.ui.WebDialog;

public class AgreementUtils {

    private static final String PRIVACY_PROTOCOL = "protocol.html";
    private static final String USER_CLAUSE = "terms-server.html";

    public static String getUserClauseUrl() {
        // Dereferenced without a null check, so an init entity must exist before this is called.
        InitializeEntity initializeEntity = Road7SDK.getInstance().getInitializeEntity();
        String baseUrl = initializeEntity.privacyHost;
        if (TextUtils.isEmpty(baseUrl)) {
            return "";
        }
        int appId = initializeEntity.appId;
        String userClauseUrl;
        // The slash check joins host and appId with exactly one '/'. A host of "b/" or "b" with
        // appId 12 both give "b/12/terms-server.html".
        if (baseUrl.endsWith("/")) {
            userClauseUrl = String.format(baseUrl + "%d/" + USER_CLAUSE, appId);
        } else {
            userClauseUrl = String.format(baseUrl + "/%d/" + USER_CLAUSE, appId);
        }
        return userClauseUrl;
    }

    public static String getPrivacyProtocolUrl() {
        InitializeEntity initializeEntity = Road7SDK.getInstance().getInitializeEntity();
        String baseUrl = initializeEntity.privacyHost;
        if (TextUtils.isEmpty(baseUrl)) {
            return "";
        }
        int appId = initializeEntity.appId;
        String privacyProtocolUrl;
        if (baseUrl.endsWith("/")) {
            privacyProtocolUrl = String.format(baseUrl + "%d/" + PRIVACY_PROTOCOL, appId);
        } else {
            privacyProtocolUrl = String.format(baseUrl + "/%d/" + PRIVACY_PROTOCOL, appId);
        }
        return privacyProtocolUrl;
    }

    /**
     * 打开webdialog
     *
     * @param title title
     * @param url   地址
     */
    public static void openWebDialog(Activity activity, String title, String url) {
        // Any url starting with "http" gets "?lang=" plus the language tag appended. Other urls
        // are shown unchanged. The url must be non-null.
        if(url.startsWith("http")||url.startsWith("https")){
            url += "?lang="+ LanguageUtils.getPrivacyLanguageTag();
        }
        Log.d("Road7", "openWebDialog url:  " + url );
        new WebDialog(activity, title, url).show();
    }
}
