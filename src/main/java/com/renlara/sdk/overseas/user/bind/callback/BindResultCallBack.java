/*
 * Reports a bind outcome: the bound account details, or a failure with two int codes and an
 * original string.
 */
package com.renlara.sdk.overseas.user.bind.callback;

import com.renlara.sdk.overseas.user.entity.BindMsgBean;

public interface BindResultCallBack {
    void bindSucceed(BindMsgBean bindMsgBean);

    void bindFailed(int erroCode, int errorMessage, String original);
}
