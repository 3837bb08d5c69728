package com.renlara.sdk.overseas.callback;

import com.renlara.sdk.common.callback.ResultCallback;
import com.renlara.sdk.overseas.entity.PurchaseEntity;

/**
 * @Description: 关于支付回调的接口
 */
public interface PurchaseCallback extends ResultCallback<PurchaseEntity> {

}
