/*
 * Receives a login result: user info, a failure code with text, or a cancellation.
 */
package com.renlara.sdk.overseas.user.callback;

import com.renlara.sdk.overseas.user.entity.UserInfo;

public interface LoginCallBack {
    void loginSuccess(UserInfo userInfo);

    void loginFail(int errorCode, String original);

    void loginCancel();
}
