/*
 * Receives a list of BindMsgBean entries through the generic ResultCallback contract.
 */
package com.renlara.sdk.overseas.user.bind.callback;

import com.renlara.sdk.common.callback.ResultCallback;
import com.renlara.sdk.overseas.user.entity.BindMsgBean;

import java.util.List;

public interface CheckBindCallBack extends ResultCallback<List<BindMsgBean>> {

}
