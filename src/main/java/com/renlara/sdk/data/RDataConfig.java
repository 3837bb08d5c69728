/*
 * Holds the reporting settings: the application context, log id and key, server area code, the URL
 * derived from that code, the debug flag, and channel info read from an IChannel. The constructor
 * checks the id and key and stops early when either is missing. isValid checks the context and the
 * INTERNET permission later. Setting the debug flag also sets the level of the shared logger.
 */
package com.renlara.sdk.data;

import android.Manifest;
import android.content.Context;

import com.renlara.sdk.common.util.ContextUtils;
import com.renlara.sdk.data.bean.ChannelInfo;
import com.renlara.sdk.data.config.Area;
import com.renlara.sdk.data.config.Constants;
import com.renlara.sdk.data.factory.RDataFactory;
import com.renlara.sdk.data.interfaces.IChannel;
import com.renlara.sdk.data.tools.LogLevel;

/**
 * R7 数据统计上报 设置类.
 */
public class RDataConfig {
    /**
     * 应用上下文参数.
     */
    private Context context;

    /**
     * 日志ID参数.
     */
    private int logId;

    /**
     * 日志Key参数.
     */
    private String logKey;

    /**
     * 数据上报的服务器区域.
     */
    private int logAreaCode;

    /**
     * 数据上报的服务器地址（由区域CODE得出）.
     */
    private String logUrl;

    /**
     * 调试模式.
     */
    private boolean isDebug;

    /**
     * 渠道信息.
     */
    private ChannelInfo channelInfo;

    public RDataConfig(final Context context, final boolean isDebug, final int logId, final String logKey, final Area logAreaCode, final IChannel channel) {
        // The Area is reduced to its index. A null Area throws NullPointerException before
        // delegation.
        this(context, isDebug, logId, logKey, logAreaCode.getIndex(), channel);
    }

    public RDataConfig(final Context context, final boolean isDebug, final int logId, final String logKey, final int logAreaCode, final IChannel channel) {
        // The application context is kept instead of the context passed in, so an Activity is not
        // held. A null context stays null and makes isValid fail.
        this.context = (context != null ? context.getApplicationContext() : context);
        // The debug flag is set first so the logger level already applies to the error messages
        // below.
        this.setDebug(isDebug);
        if (logId == 0) {
            RDataFactory
                    .getLogger()
                    .error("Missing logId");
            // If logId is 0, the key, area code, URL and channel info all stay unset (null or 0).
            return;
        }
        this.logId = logId;
        // 校验logKey
        if (logKey == null || logKey.equals("")) {
            RDataFactory
                    .getLogger()
                    .error("appKey cannot null");
            // If the key is null or empty, logId is already stored but the area code, URL and
            // channel info stay unset.
            return;
        }
        this.logKey = logKey;
        this.logAreaCode = logAreaCode;
        this.logUrl = Constants.getBaseUrl(logAreaCode);
        // The channel is read only when both checks pass. A null channel throws
        // NullPointerException at this point.
        this.channelInfo = channel.getChannelInfo();
    }

    public int getLogId() {
        return logId;
    }

    public void setLogId(int logId) {
        this.logId = logId;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public String getLogKey() {
        return logKey;
    }

    public void setLogKey(String appKey) {
        this.logKey = appKey;
    }

    /**
     * The URL is not recomputed here. After this call logUrl still matches the area code passed to
     * the constructor.
     */
    public void setLogAreaCode(int logAreaCode) {
        this.logAreaCode = logAreaCode;
    }

    public int getLogAreaCode() {
        return logAreaCode;
    }

    public String getLogUrl() {
        return logUrl;
    }

    public void setLogUrl(String logUrl) {
        this.logUrl = logUrl;
    }

    public boolean isDebug() {
        return isDebug;
    }

    /**
     * true selects LogLevel.DEBUG and false selects LogLevel.SUPRESS. The flag is also passed to
     * the logger as its second argument.
     */
    public void setDebug(boolean debug) {
        isDebug = debug;
        RDataFactory
                .getLogger()
                .setLogLevel(debug ? LogLevel.DEBUG : LogLevel.SUPRESS, debug);
    }

    public ChannelInfo getChannelInfo() {
        return channelInfo;
    }

    public void setChannelInfo(ChannelInfo channelInfo) {
        this.channelInfo = channelInfo;
    }

    /**
     * Only the context and permission checks decide the result, because checkEnvironment always
     * returns true after logging which mode is active.
     */
    public boolean isValid() {
        return checkContext(context) && checkEnvironment(isDebug);
    }

    private boolean checkContext(final Context context) {
        if (context == null) {
            RDataFactory
                    .getLogger()
                    .error("Missing context");
            return false;
        }
        // Fails when ContextUtils.checkPermission reports that the app lacks the INTERNET
        // permission.
        if (!ContextUtils.checkPermission(context, Manifest.permission.INTERNET)) {
            RDataFactory
                    .getLogger()
                    .error("Missing permission: INTERNET");
            return false;
        }
        return true;
    }

    private boolean checkEnvironment(final boolean isDebug) {
        if (isDebug) {
            RDataFactory
                    .getLogger()
                    .warnInProduction("SANDBOX: RData is running in Sandbox mode. Use this setting for testing. Don't forget to set the environment to `production` before publishing!");
        } else {
            RDataFactory
                    .getLogger()
                    .warnInProduction("PRODUCTION: RData is running in Production mode. Use this setting only for the build that you want to publish. Set the environment to `sandbox` if you want to test your app!");
        }
        return true;
    }

}
