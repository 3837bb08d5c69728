/*
 * Wraps Bugly crash-reporting calls behind a flag that is set from MyApplication.initCrashReport.
 * Every report, user tag and test crash is silently dropped until initCrashReport here has been
 * called and returned true. The per-user calls also need MyApplication's app context and are
 * skipped when it is null. A free-form attachment string is stored separately with a plain getter
 * and setter.
 */
package com.telvatia.utils;

import android.content.Context;

import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.bugly.crashreport.inner.InnerApi;

import java.util.Map;

import org.cocos2dx.lua.MyApplication;

public class BuglyUtil {

    /**
     * False until initCrashReport succeeds; it can turn false again if init is repeated and fails.
     */
    private static boolean m_isInit = false;

    public static void initCrashReport()
    {
        m_isInit = MyApplication.initCrashReport();
    }

    /**
     * Triggers Bugly's test Java crash, but only after a successful init.
     */
    public static void testJavaCrash()
    {
        if (!m_isInit)
        {
            return;
        }
        CrashReport.testJavaCrash();
    }

    /**
     * Passes the Cocos2d-x error fields unchanged to Bugly's inner API.
     */
    public static void postCocos2dxCrashAsync(int type, String errorType, String errorMessage, String errorStack)
    {
        if (!m_isInit)
        {
            return;
        }
        InnerApi.postCocos2dxCrashAsync(type, errorType, errorMessage, errorStack);
    }

    public static void setUserId(String userId)
    {
        if (!m_isInit)
        {
            return;
        }
        Context pContext = MyApplication.getAppContext();
        if (null != pContext)
        {
            CrashReport.setUserId(pContext, userId);
        }
    }

    public static void putUserData(String key, String value)
    {
        if (!m_isInit)
        {
            return;
        }
        Context pContext = MyApplication.getAppContext();
        if (null != pContext)
        {
            CrashReport.putUserData(pContext, key, value);
        }
    }

    public static void setUserSceneTag(int tagID)
    {
        if (!m_isInit)
        {
            return;
        }
        Context pContext = MyApplication.getAppContext();
        if (null != pContext)
        {
            CrashReport.setUserSceneTag(pContext, tagID);
        }
    }

    public static void postCatchedException(String errorMessage)
    {
        if (!m_isInit)
        {
            return;
        }
        CrashReport.postCatchedException(new Throwable(errorMessage));
    }

    /**
     * No extra key-value data is attached; the map argument is passed as null.
     */
    public static void postException(int exceptionType, String exceptionName, String exceptionMessage, String exceptionStackTrace)
    {
        if (!m_isInit)
        {
            return;
        }
        Map<String, String> map = null;
        CrashReport.postException(exceptionType, exceptionName, exceptionMessage, exceptionStackTrace, map);
    }

    /**
     * Starts empty and is independent of m_isInit, so it can be set before init.
     */
    private static String exceptionAttachmentInfo = "";

    public static void setExceptionAttachmentInfo(String pAttachmentInfo)
    {
        exceptionAttachmentInfo = pAttachmentInfo;
    }

    public static String getExceptionAttachmentInfo()
    {
        return exceptionAttachmentInfo;
    }

}
