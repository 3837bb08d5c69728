/*
 * Starts a payment in the XPayments library's activity and turns what that activity returns into a
 * ResultCallback result. launchBillingFlow stores the callback and flow params, then launches the
 * activity with RC_PAYSTATION. The host must forward onActivityResult here. That method maps the
 * returned status to one of three dispatch methods. A new launch replaces both stored fields, so
 * only the latest flow's callback is reported to.
 */
package com.renlara.sdk.overseas.pay.impl

import android.app.Activity
import android.content.Intent
import com.renlara.sdk.common.callback.Result
import com.renlara.sdk.common.callback.ResultCallback
import com.renlara.sdk.overseas.pay.R7BillingClientAdapter
import com.renlara.sdk.overseas.pay.R7BillingFlowParams
import com.renlara.sdk.overseas.pay.R7Purchase
import com.renlara.sdk.overseas.pay.util.BillingLogUtils
import com.xsolla.android.payments.XPayments
import com.xsolla.android.payments.data.AccessToken

class XsollaBillingClientImpl : R7BillingClientAdapter() {

    /**
     * Set by launchBillingFlow and read by the dispatch methods when the activity returns; while
     * null, cancel and unknown results go nowhere.
     */
    private var mPurchaseResultCallback: ResultCallback<R7Purchase>? = null

    /**
     * Kept so the success result can carry the transaction id of the flow that was started.
     */
    private var mBillingFlowParams: R7BillingFlowParams? = null

    override fun getPayChannel(): Int = 30

    override fun launchBillingFlow(
        activity: Activity, billingFlowParams: R7BillingFlowParams,
        callback: ResultCallback<R7Purchase>?
    ) {
        BillingLogUtils.d("Xsolla launchBillingFlow: $billingFlowParams")
        this.mPurchaseResultCallback = callback
        this.mBillingFlowParams = billingFlowParams
        val intent = XPayments.createIntentBuilder(activity).accessToken(
            AccessToken(
                billingFlowParams.token
            )
        ).isSandbox(billingFlowParams.isSandBoxMode).build()
        // The outcome comes back only through onActivityResult, and only if the host activity
        // passes it on to this adapter.
        activity.startActivityForResult(intent, RC_PAYSTATION)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == RC_PAYSTATION) {
            // A missing result intent is reported as a cancel without being parsed.
            if (data == null) {
                dispatchCanceledResult()
                return
            }
            val result = XPayments.Result.fromResultIntent(data)
            BillingLogUtils.d("Xsolla onActivityResult: ${result.status}")
            // Any status other than the three named ones is reported as unknown.
            when (result.status) {
                XPayments.Status.COMPLETED -> dispatchSucceedResult()
                XPayments.Status.UNKNOWN -> dispatchUnknownResult()
                XPayments.Status.CANCELLED -> dispatchCanceledResult()
                else -> dispatchUnknownResult()
            }
        }
    }

    private fun dispatchCanceledResult() {
        mPurchaseResultCallback?.onComplete(Result(6, "Payment Cancel"))
    }

    private fun dispatchUnknownResult() {
        mPurchaseResultCallback?.onComplete(Result(1029, "Payment result is unknown"))
    }

    /**
     * Reports success with the transaction id of the current billing flow.
     */
    private fun dispatchSucceedResult() {
        val callbackResult = Result<R7Purchase>()
        val purchase = R7Purchase()
        // Stays null if no flow params were stored.
        purchase.transactionId = mBillingFlowParams?.transactionId
        callbackResult.data = purchase
        callbackResult.code = 0
        mPurchaseResultCallback!!.onComplete(callbackResult)
    }

    companion object {
        /**
         * Matches the returned result to this flow; results with any other request code are
         * ignored here.
         */
        private const val RC_PAYSTATION = 10000
    }
}
