/*
 * Holds settings for local logging and the preferences file name, with defaults for age limit,
 * level and name.
 */
package com.renlara.sdk.common.entity;

import com.renlara.sdk.common.log.LogLevel;

public class InitEntity {
    public String logDir;                   // 本地日志保存文件夹
    public String logFileName;              // 本地文件名
    /**
     * 30 * 24 * 3600 is 2,592,000 as an int; multiplying by 1000L makes it a long 2,592,000,000,
     * beyond the int range.
     */
    public long maxTimeMillis = 30 * 24 * 3600 * 1000L;  // 本地日志保留最大时间，单位毫秒，默认30天
    public int logLevel = LogLevel.ALL;     // 日志等级
    public String sharedPreferencesName = "SDK.SpCache";



    @Override
    public String toString() {
        return "InitEntity{" +
                "logDir='" + logDir + '\'' +
                ", logFileName='" + logFileName + '\'' +
                ", logLevel=" + logLevel +
                '}';
    }
}
