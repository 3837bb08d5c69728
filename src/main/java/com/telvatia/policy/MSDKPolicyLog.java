/*
 * Thin wrappers over android.util.Log. Only d is gated: it prints only when the activity's
 * meta-data sets MSDK_POLICY_DEBUG. The i and e methods always log and ignore the context.
 */
package com.telvatia.policy;

import android.content.Context;
import android.util.Log;

public class MSDKPolicyLog {
    public static void d(Context pContext,String pTag, String pMsg)
    {
        boolean isDebug = MSDKPolicyHelper.isDebug(pContext);
        if (isDebug)
        {
            Log.d(pTag,pMsg);
        }
    }

    public static void i(Context pContext,String pTag, String pMsg)
    {
        Log.i(pTag,pMsg);
    }

    public static void e(Context pContext,String pTag, String pMsg)
    {
        Log.e(pTag,pMsg);
    }
}
