/*
 * Holds the SDK's externally supplied callbacks as nullable global fields; callers invoke them
 * with safe calls, so an unset callback silently drops the event.
 */
package com.renlara.sdk.overseas.manager

import com.renlara.sdk.overseas.callback.OpenEvaluationCallback
import com.renlara.sdk.overseas.callback.PurchaseCallback
import com.renlara.sdk.overseas.callback.SocialCallback
import com.renlara.sdk.overseas.core.Road7SDKCallback

/**
 * 管理一些sdk对外的回调
 */
object CallBackManager {
    var socialCallback: SocialCallback? = null

    var road7SDKCallback: Road7SDKCallback? = null

    var openEvaluationCallback: OpenEvaluationCallback? = null

    var purchaseCallBack: PurchaseCallback? = null
}
