package com.tencent.bugly.crashreport.inner;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Tencent Bugly's InnerApi (the engine-side crash entry). Nothing is uploaded: each
 * cocos2d-x crash is kept as "type errorType: errorMessage".
 */
public class InnerApi {

    private static final List<String> posted = new ArrayList<>();

    public static synchronized void postCocos2dxCrashAsync(int category, String errorType, String errorMsg, String stack) {
        posted.add(category + " " + errorType + ": " + errorMsg);
    }

    public static synchronized List<String> getPosted() {
        return new ArrayList<>(posted);
    }
}
