/*
 * Shows the first login screen: a list of login methods, trimmed by server configuration, where
 * tapping a row starts that login. init copies the method names, removes those the config marks as
 * hidden, binds the rest to the list view and records tracking nodes along the way. A tap maps the
 * name to a numeric account type and hands it to the user manager. On a result with data, a
 * progress dialog is brought to the front with this dialog's callback. If the login gives no data
 * and this dialog is no longer showing, the full login flow is reopened.
 */
package com.renlara.sdk.overseas.user.dialog;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.widget.ListView;

import com.renlara.sdk.common.util.JsonUtils;
import com.renlara.sdk.data.config.Constants;
import com.renlara.sdk.overseas.init.InitManagerImpl;
import com.renlara.sdk.overseas.init.entity.ConfigEntity;
import com.renlara.sdk.overseas.init.entity.Publics;
import com.renlara.sdk.overseas.manager.impl.DialogManagerImpl;
import com.renlara.sdk.overseas.ui.BaseDialog;
import com.renlara.sdk.overseas.user.UserManagerImpl;
import com.renlara.sdk.overseas.user.analytics.LoginProcessHelper;
import com.renlara.sdk.overseas.user.analytics.node.ProcessNode;
import com.renlara.sdk.overseas.user.analytics.wrapper.ProcessNodeWrapper;
import com.renlara.sdk.overseas.user.constant.AccountType;
import com.renlara.sdk.overseas.user.constant.RequestType;
import com.renlara.sdk.overseas.user.dialog.adapter.LoginTypeAdapter;
import com.renlara.sdk.overseas.user.entity.LoginParams;
import com.renlara.sdk.overseas.user.entity.UserInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class EntryDialog extends BaseDialog<UserInfo> {

    private List<String> mLoginTypeList;
    /**
     * Set on a tap and cleared in the login callback, so taps made while a login is pending are
     * ignored.
     */
    private boolean isClick = false;

    public EntryDialog(Activity activity) {
        super(activity);
    }

    @Override
    protected String getLayoutName() {
        return "r7_dialog_entry";
    }

    @Override
    protected void init() {
        LoginProcessHelper.loginProcess(ProcessNode.LoginNode.LOGIN_PAGE_SHOW);
        // A fresh list, so the removals in checkIfClosedLoginType do not touch the list that
        // AccountType returns.
        mLoginTypeList = new ArrayList<>();
        mLoginTypeList.addAll(AccountType.getLoginList());
        initLoginListView();
    }

    @Override
    public void show() {
        super.show();

        LoginProcessHelper.loginProcess(ProcessNode.LoginNode.LOGIN_PAGE_SHOW_METHOD);
    }

    @Override
    public void dismiss() {
        super.dismiss();

        LoginProcessHelper.loginProcess(ProcessNode.LoginNode.LOGIN_PAGE_DISMISS_METHOD);
    }

    private void initLoginListView() {
        ListView mListView = getView("ll_login_type");

        // Filtering must run before the adapter is built, because the adapter and the click
        // handler index this same list.
        checkIfClosedLoginType();

        Map<String, Object> listMap = Constants.getSuccessExtraMap();
        listMap.put("loginList", mLoginTypeList.toString());
        LoginProcessHelper.loginProcess(ProcessNode.LoginNode.LOGIN_PAGE_FILTER_LOGIN_LIST, listMap);

        // A color of 0 is fully transparent, so rows show no selection highlight.
        mListView.setSelector(new ColorDrawable(0));
        LoginTypeAdapter adapter = new LoginTypeAdapter(activity, mLoginTypeList);
        mListView.setAdapter(adapter);

        Map<String, Object> loginTypeListMap = Constants.getSuccessExtraMap();
        loginTypeListMap.put("loginList", mLoginTypeList.toString());
        LoginProcessHelper.loginProcess(ProcessNode.LoginNode.LOGIN_PAGE_BIND_LOGIN_LIST, loginTypeListMap);

        mListView.setOnItemClickListener((parent, view, position, id) -> {
            if (!isClick) {
                isClick = true;
                // position indexes mLoginTypeList directly; this holds because the adapter was
                // given the very same list.
                clickEvent(mLoginTypeList.get(position));
                login(mLoginTypeList.get(position));
            }
        });
    }

    /**
     * Maps the four known type strings to click nodes; any other string leaves the wrapper null.
     */
    private void clickEvent(String type) {
        ProcessNodeWrapper processNodeWrapper = null;
        switch (type) {
            case "google":
                processNodeWrapper = ProcessNode.LoginNode.LOGIN_PAGE_CLICK_GOOGLE;
                break;
            case "facebook":
                processNodeWrapper = ProcessNode.LoginNode.LOGIN_PAGE_CLICK_FACEBOOK;
                break;
            case "login":
                processNodeWrapper = ProcessNode.LoginNode.LOGIN_PAGE_CLICK_ROAD7;
                break;
            case "guest":
                processNodeWrapper = ProcessNode.LoginNode.LOGIN_PAGE_CLICK_GUEST;
                break;
        }

        LoginProcessHelper.loginProcess(processNodeWrapper);
    }

    private void login(String type) {
        int loginType = AccountType.getType(type);
        Map<String, Object> extraMap = Constants.getSuccessExtraMap();
        extraMap.put("loginType", type);
        extraMap.put("accountType", loginType);
        LoginProcessHelper.loginProcess(ProcessNode.LoginNode.LOGIN_PAGE_ACCOUNT_TYPE, extraMap);

        // isClick is cleared before either branch, so the list accepts taps again whatever the
        // outcome. Non-null data means the login can go on: the progress dialog takes over and is
        // given this dialog's callback.
        UserManagerImpl.INSTANCE.loginWithType(activity, loginType, true, result -> {
            isClick = false;
            if (result.data != null) {
                loginingEvent(loginType, result.data);
                LoginProgressDialog progress = new LoginProgressDialog(activity, result.data);
                progress.registerDialogCallBack(callback);
                DialogManagerImpl.getInstance().front(progress);
            } else if (!isShowing()) {
                // 登录失败且当前页已关闭，重新弹出完整登录页
                UserManagerImpl.INSTANCE.login(activity, -1, false);
            }
        });
    }

    /**
     * The cases cover the four codes checkIfClosedLoginType pairs with type strings, plus 1 and
     * -1. Code 1 is handled like 0, and for both the request type in data chooses the register
     * node or the login node.
     */
    private void loginingEvent(int type, LoginParams data) {
        ProcessNodeWrapper wrapper = null;
        switch (type) {
            case 4:
                wrapper = ProcessNode.LoginNode.GOOGLE_LOGIN_ING_READY;
                break;
            case 2:
                wrapper = ProcessNode.LoginNode.FACEBOOK_LOGIN_ING_READY;
                break;
            case 0:
            case 1:
                if (data.getRequestType() == RequestType.REGISTER) {
                    wrapper = ProcessNode.LoginNode.CUSTOM_REGISTER_ING_READY;
                } else {
                    wrapper = ProcessNode.LoginNode.CUSTOM_LOGIN_ING_READY;
                }
                break;
            case 9999:
                wrapper = ProcessNode.LoginNode.GUEST_LOGIN_ING_READY;
                break;
            case -1:
                wrapper = ProcessNode.LoginNode.AUTO_LOGIN_ING_READY;
                break;
        }

        Map<String, Object> extraMap = Constants.getSuccessExtraMap();
        extraMap.put("accountType", type);
        // The password, the tokens and the e-mail are left out of the tracked login data.
        Map<String, Object> resultData = JsonUtils.getMap(JsonUtils.toJson(data));
        resultData.keySet().removeAll(Arrays.asList("password", "pwd", "thirdToken", "autoLoginToken", "email"));
        extraMap.put("resultData", JsonUtils.toJson(resultData));
        LoginProcessHelper.loginProcess(wrapper, extraMap);
    }

    private void checkIfClosedLoginType() {
        // Codes and strings are paired by hand here: 0 with "login", 2 with "facebook", 4 with
        // "google" and 9999 with "guest". A new login type needs its own check added here.
        if (isClosedLoginType(0)) {
            mLoginTypeList.remove("login");
        }
        if (isClosedLoginType(2)) {
            mLoginTypeList.remove("facebook");
        }
        if (isClosedLoginType(4)) {
            mLoginTypeList.remove("google");
        }
        if (isClosedLoginType(9999)) {
            mLoginTypeList.remove("guest");
        }
    }

    /**
     * Returns false whenever the config, its publics or the hidden-type string is missing, so
     * nothing is hidden until the config is loaded.
     */
    private boolean isClosedLoginType(int loginType) {
        ConfigEntity config = InitManagerImpl.INSTANCE.getConfigEntity();
        if (config == null) {
            return false;
        }
        Publics publics = config.getPublics();
        if (publics == null) {
            return false;
        }

        String registerNotShowType = publics.getRegisterNotShowType();
        if (registerNotShowType == null) {
            return false;
        }

        // A full-width comma is turned into an ASCII comma first, so "0，4" becomes "0,4" and is
        // split like any other list.
        if (registerNotShowType.contains("，")) {
            registerNotShowType = registerNotShowType.replace("，", ",");
        }

        // 包含逗号的情况
        if (registerNotShowType.contains(",")) {
            // Entries that are empty or not all digits are skipped: "0,,a,4" checks only 0 and 4,
            // so loginType 4 returns true and 2 returns false. Spaces count as non-digits, so "0,
            // 4" hides only 0.
            String[] types = registerNotShowType.split(",");
            for (String type : types) {
                if (!TextUtils.isEmpty(type)) {
                    if (TextUtils.isDigitsOnly(type)) {
                        if (loginType == Integer.parseInt(type)) {
                            return true;
                        }
                    }
                }
            }
        } else if (!TextUtils.isEmpty(registerNotShowType)) {
            // Without a comma the whole string must be one number; for example, "9999" hides only
            // guest.
            if (TextUtils.isDigitsOnly(registerNotShowType)) {
                return loginType == Integer.parseInt(registerNotShowType);
            }
        }
        return false;
    }
}
